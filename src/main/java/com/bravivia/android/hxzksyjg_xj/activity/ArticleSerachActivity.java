/*
 * Runs a keyword search inside one article category and shows the hits as a paged, animated list.
 * The int extra "flag" picks the category code and title. The keyboard's search action resets the
 * list and fetches page 1, and each bottom click or 1111 event fetches the next page. Pages come
 * from ArticleLogic on a background thread when the network is up, or from a cache keyed by query
 * plus page number when it is not. getResult then appends them on the UI thread, and the shared
 * field index steps back whenever a page can't be loaded.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.CardsAnimationAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.NewAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.InputMethodUtils;
import com.bravivia.android.hxzksyjg_xj.utils.StringUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.NewListJson;
import com.bravivia.android.hxzksyjg_xj.viewgroup.InitView;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**搜索
 *
 */
@EActivity(R.layout.activity_article_search)
public class ArticleSerachActivity extends BaseActivity implements TextView.OnEditorActionListener,View.OnClickListener{

	@ViewById(R.id.listview) protected SwipeListView mListView;
	@ViewById(R.id.title) protected TextView mTitle;
	@Bean 	protected NewAdapter mNewAdapter;
	@ViewById(R.id.article_search_query) protected EditText mArticleSearch;
	@ViewById(R.id.tips_content) protected TextView tipContent;
	@ViewById(R.id.tips) protected TextView tips;
	@ViewById(R.id.search_cover) protected RelativeLayout mLayoutCover;

	@ViewById(R.id.no_data)	protected ImageView mImageViewNoData;

	/**
	 * Page last requested: 1 after a search, raised by each bottom click, lowered by one when that
	 * page can't be loaded.
	 */
	private int index = 1;
	/**
	 * Trimmed query of the last search; with index it forms the cache key, so query "abc" on page
	 * 2 is stored as "abc2".
	 */
	private String searchKey;
	private int flag;
	private String currentArticle;
	/**
	 * Set by the 1111 event so the next page that arrives is also posted on EventBus; cleared when
	 * a page or a failure comes back.
	 */
	private boolean mFlag = false;
	/**
	 * Category code sent with every search; it stays as given here when flag matches no case in
	 * initTitle.
	 */
	private String searchK = "CL0004";
	/**
	 * Every row shown so far, in adapter order, so a click can hand the whole list to the detail
	 * screen.
	 */
	private List<NewsListModel> mListModels;


	@AfterInject
	public void init() {
		currentArticle = "最新动态";
		// Registered for the activity's lifetime; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		mListModels = new ArrayList<>();
	}

	@AfterViews
	public void initView() {
		// Needs extras on the launching intent; a missing "flag" key reads as 0 and picks the
		// first category.
		flag = getIntent().getExtras().getInt("flag");
		initTitle(flag);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mArticleSearch.requestFocus();
			}
		}, 500);
		mArticleSearch.setOnEditorActionListener(this);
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
		// Each bottom click now calls onClick, which loads the next page.
		mListView.setOnBottomListener(this);
	}

	/**
	 * Maps flag 0 to 17 to a code and a title, e.g. flag 3 sets CL0217 and 质量公告; other values keep
	 * the defaults from the fields and init.
	 */
	private void initTitle(int flag) {
		switch (flag) {
			case 0:
				searchK = "CL0228";
				currentArticle = "头条关注";
				break;
			case 1:
				searchK = "CL0210";
				currentArticle = "政策法规";
				break;
			case 2:
				searchK = "CL0216";
				currentArticle = "工作文件";
				break;
			case 3:
				searchK = "CL0217";
				currentArticle = "质量公告";
				break;
			case 4:
				searchK = "CL0247";
				currentArticle = "曝光台";
				break;
			case 5:
				searchK = "CL0219";
				currentArticle = "每周要情";
				break;
			case 6:
				searchK = "CL0220";
				currentArticle = "河北食药";
				break;
			case 7:
				searchK = "CL0064";
				currentArticle = "食品";
				break;
			case 8:
				searchK = "CL0065";
				currentArticle = "保健食品";
				break;
			case 9:
				searchK = "CL0066";
				currentArticle = "药品";
				break;
			case 10:
				searchK = "CL0067";
				currentArticle = "化妆品";
				break;
			case 11:
				searchK = "CL0068";
				currentArticle = "医疗器械";
				break;
			case 12:
				searchK = "CL0069";
				currentArticle = "广告及其他";
				break;
			case 13:
				searchK = "CL0223";
				currentArticle = "领导讲话";
				break;
			case 14:
				searchK = "CL0224";
				currentArticle = "领导活动";
				break;
			case 15:
				searchK = "CL0225";
				currentArticle = "工作动态";
				break;
			case 16:
				searchK = "CL0226";
				currentArticle = "地市动态";
				break;
			case 17:
				searchK = "CL0359";
				currentArticle = "媒体聚焦";
				break;
		}
		mTitle.setText(currentArticle);
	}

	/** 加载列表 */
	private void loadData(String index) {
		// Online, the page named by the argument is fetched; offline, the cache is read with the
		// field index, which callers have set to that same page.
		if (hasNetWork()) {
			loadArticleList(index);
		}else{
			showToast(getString(R.string.not_network));
			String result = getCacheStr(searchKey+this.index);
			if(!StringUtils.isEmpty(result)){
				getResult(result);
			}else{
				// Nothing cached: the next try asks for the same page.
				this.index--;
				mFlag = false;
				mListView.onBottomComplete();
			}
			// Offline path ends the dialog here; the online path ends it in getResult or
			// loadFailed.
			dismissProgressDialog();
		}
	}

	/** 加载列表数据 */
	@Background
	public void loadArticleList(String index) {
		try {
			// The query is the key of the last search action, so later edits in the box change no page.
			String result = ArticleLogic.Instance().getArticelSearch(this,searchK,index,searchKey);
			getResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			loadFailed();
		}
	}

	/** A failed request: the rows stay and the footer can ask for the same page again. */
	@UiThread
	public void loadFailed() {
		showToast(getString(R.string.httpError));
		index--;
		mFlag = false;
		mListView.onBottomComplete();
		dismissProgressDialog();
	}

	@UiThread
	public void getResult(String result){
		List<NewsListModel> pageModels = NewListJson.instance( this).
			 readJsonNewListModles(result, "");
		// An empty page adds no rows and leaves index as it is, so the next bottom click asks for
		// the page after it.
		if (pageModels.size()>0){
			mNewAdapter.appendList(pageModels);
			mListModels.addAll(pageModels);
			//网络请求成功,缓存数据
			setCacheStr(searchKey+index,result);
			// For a load started by the 1111 event, only this page's rows, not the whole list, are
			// posted.
			if(mFlag){
				mFlag = false;
				EventBus.getDefault().post(pageModels);
			}
		}else{
			mFlag = false;
			showToast("暂无数据！");
		}
		mListView.onBottomComplete();
		dismissProgressDialog();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action starts a query; every action still hides the keyboard below.
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				searchKey = mArticleSearch.getText().toString().trim();
				if (!StringUtils.isEmpty(searchKey)) {
					showProgressDialog();
					// Both the adapter and mListModels are emptied so positions in the two stay
					// aligned.
					mNewAdapter.clear();
					mListModels.clear();
					setCacheStr("searchKey",mArticleSearch.getText().toString());
					index = 1;
					loadData("1");
					mImageViewNoData.setVisibility(View.GONE);
					tips.setVisibility(View.GONE);
					tipContent.setVisibility(View.GONE);
				} else {
					showCustomToast(getString(R.string.no_search_data));
				}
				break;
		}
		InputMethodUtils.InputMethodHide(v,this);
		// Returning false leaves the action unconsumed, so the editor's default handling also
		// runs.
		return false;
	}

	@Override
	public void onClick(View view) {
		// Advances the page before loading; loadData or loadFailed steps it back if the page can't
		// be fetched.
		index++;
		loadData(String.valueOf(index));
	}

	@ItemClick(R.id.listview)
	protected void onItemClick(int position) {
		// The detail screen opens only when DateUtils.isFastDoubleClick() returns true.
		if(DateUtils.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(this, ArticleDetailActivity_.class);
			intent.putExtra("mListModels", (Serializable) mListModels);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("articleTitle", currentArticle);
			intent.putExtras(bundle);
			openActivity(intent);
		}
	}

	@Click(R.id.search_cover)
	protected void onCoverSearch(View v){
		v.setVisibility(View.GONE);
		mArticleSearch.requestFocus();
	}

	/**
	 * EventBus calls this on the main thread for each Integer posted; only 1111 acts, marking the
	 * load so its page is posted back, then loading the next page like a bottom click.
	 */
	public void onEventMainThread(Integer flag){
		if(flag==1111){
			mFlag = true;
			onClick(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause to report this screen's sessions to Umeng analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
