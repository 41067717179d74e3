/*
 * Shows the 曝光台 list read from the bundled asset baoguangtai.txt, with pull-to-refresh and an
 * animated list. A progress dialog opens in init, and the first load starts once the adapter is
 * set up. loadData reads the asset on a background thread when the network is up and a cached copy
 * when not, and getResult parses it on the UI thread. The page argument is passed along but never
 * read, so every load yields the same rows. A refresh sets isRefresh so that the next non-empty
 * result replaces the rows instead of adding to them.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.CardsAnimationAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.NewAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.InputStreamUtil;
import com.bravivia.android.hxzksyjg_xj.utils.StringUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.NewListJson;
import com.bravivia.android.hxzksyjg_xj.viewgroup.InitView;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 曝光台列表
 *
 */
@EActivity(R.layout.activity_baoguangtai)
public class BaoGuangTaiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	@ViewById(R.id.listview) protected SwipeListView mListView;
	@ViewById(R.id.title) protected TextView mTitle;
	@Bean 	protected NewAdapter mNewAdapter;

	@ViewById(R.id.swipe_container) protected SwipeRefreshLayout swipeLayout;

    private final String currentArticle = "曝光台";
    private final String menuId="6";
    /**
     * Stays 1, as refresh resets it and nothing raises it, so the cache key is always "曝光台1".
     */
    private int index=1;
    /**
     * Cleared only after a non-empty result has replaced the rows, so an empty result keeps it set
     * for the next load.
     */
    private boolean isRefresh = false;
	private List<NewsListModel> mListModels;


    @AfterInject
    protected void init() {
        mListModels = new ArrayList<>();
        // Shown before the views exist; getResult or the offline path of loadData dismisses it.
        showProgressDialog();
    }

	@AfterViews
	public void initView() {
		// Needs extras on the intent; key 1 or 2 sets the title, and any other value leaves the
		// layout's text.
		int key= getIntent().getExtras().getInt("key");
		switch (key){
			case 1:
				mTitle.setText("曝光栏");
				break;
			case 2:
				mTitle.setText("食品安全");
				break;
			default:
				break;
		}
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		InitView.instance().initListView(mListView,this);
		initListViewAnim();
	}

    /**
     * 列表动画
     */
    public void initListViewAnim(){
        AnimationAdapter animAdapter = new CardsAnimationAdapter(mNewAdapter);
        animAdapter.setAbsListView(mListView);
        mListView.setAdapter(animAdapter);
        mListView.setOnBottomListener(this);
		// The first load starts only after the adapter and bottom listener are in place.
		loadData(String.valueOf(index));
    }

	/** 加载列表 */
	private void loadData(String index) {
		// Without network the local asset is not read; the cached copy is used instead.
		if (hasNetWork()) {
			loadArticleList(index);
		}else{
			showToast(getString(R.string.not_network));
			String result = getCacheStr(currentArticle+this.index);
			if(!StringUtils.isEmpty(result)){
				getResult(result);
			}else{
				swipeLayout.setRefreshing(false);
				mListView.onBottomComplete();
			}
			dismissProgressDialog();
		}
	}

	/** 加载列表数据 */
	@Background
	public void loadArticleList(String index) {
		try {
			AssetManager manager = getAssets();
			// Reads the whole asset as one UTF-8 string; the index argument plays no part.
			String jsonData = InputStreamUtil.changeInputStream(manager.open("baoguangtai.txt"), "UTF-8");
			getResult(jsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void getResult(String result){
		List<NewsListModel> pageModels = NewListJson.instance( this).
			readJsonNewListModles(result, "");
		if (pageModels.size()>0){
			// Old rows go only once new rows exist, so a refresh that yields nothing leaves the
			// list as it was.
			if(isRefresh){
				mNewAdapter.clear();
				mListModels.clear();
				isRefresh=false;
			}
			mNewAdapter.appendList(pageModels);
			mListModels.addAll(pageModels);
			//网络请求成功,缓存数据
			setCacheStr(currentArticle+index, result);
		}
		swipeLayout.setRefreshing(false);
		mListView.onBottomComplete();
		dismissProgressDialog();
	}


	@Override
	public void onRefresh() {
		isRefresh = true;
		index=1;
		loadData(String.valueOf(index));
	}

    /**
     * A bottom click loads nothing; it only ends the refresh and bottom loading states.
     */
    @Override
    public void onClick(View v) {
        swipeLayout.setRefreshing(false);
        mListView.onBottomComplete();
    }

    @ItemClick(R.id.listview)
    protected void onItemClick(int position) {
		if(DateUtils.isFastDoubleClick()) {
			// Position indexes mListModels directly, which holds the same rows in the same order
			// as the adapter.
			NewsListModel newsListModel = mListModels.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("title", "案件曝光台");
			bundle.putSerializable("newsListModel", newsListModel);
			openActivity(HomeArticleDetailActivity_.class, bundle, 0);
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
