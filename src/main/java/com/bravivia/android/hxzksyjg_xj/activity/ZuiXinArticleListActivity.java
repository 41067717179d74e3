/*
 * Shows a paged article list for one category picked by the int "flags" extra; pull-to-refresh
 * reloads page 1 and the list footer asks for the next page. initTitle turns the flag into a
 * request key and title. loadData then either fetches on a background thread through
 * loadArticleList or, offline, replays the cached body for that page. getResult parses the body on
 * the UI thread, appends rows to the adapter and to mListModels, and caches the body. The index,
 * isRefresh and mFlag fields carry state between these steps, and an Integer event 1111 from
 * EventBus loads the next page and posts its rows back.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.CardsAnimationAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.NewAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_article_common)
public class ZuiXinArticleListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	@ViewById(R.id.title)
	protected TextView mTitle; // 标题	
	@ViewById(R.id.top_search)
	protected ImageView mSearch; // 搜索
	@ViewById(R.id.no_data)
	protected ImageView mNoData;
	@ViewById(R.id.swipe_container)
	protected SwipeRefreshLayout swipeLayout; // 刷新控件
	@ViewById(R.id.listview)
	protected SwipeListView mListView;
	/**
	 * Current page number, starting at 1; onClick raises it before a load and the failure paths
	 * lower it again.
	 */
	private int index = 1;
	private String currentArticle;
	@Bean
	protected NewAdapter mNewAdapter;
	/**
	 * Set by onRefresh; the first non-empty result clears the old rows, and the empty and failure
	 * paths reset it without clearing.
	 */
	private boolean isRefresh = false;
	private int flag; // 标志位
	/**
	 * Category key sent with each request; initTitle overwrites it for flags 0 to 17 and leaves it
	 * as is for any other value.
	 */
	private String searchK = "CL0004";
	/**
	 * Every row loaded so far; the whole list goes to the detail screen together with the tapped
	 * position.
	 */
	public List<NewsListModel> mListModels; // 新闻LIST对象
	/**
	 * Rows of the most recently parsed page only.
	 */
	public List<NewsListModel> mListModel = new ArrayList<NewsListModel>();
	private boolean mFlag = false; // 默认不是头条关注过来的

	@AfterInject
	protected void init() {
		 // Pairs with the unregister in onDestroy; without it onEventMainThread never receives the
		 // 1111 event.
		 EventBus.getDefault().register(this);
		currentArticle = "最新动态";
		mListModels = new ArrayList<NewsListModel>();
		showProgressDialog();
	}

	@AfterViews
	public void initView() {
		// Requires the starting intent to carry extras, since getExtras returns null when it has
		// none; the key here is "flags", while the search screen gets "flag".
		flag = getIntent().getExtras().getInt("flags");
		// Must run before initListViewAnim, because the first request reads searchK and the cache
		// key reads currentArticle.
		initTitle(flag);
		mSearch.setVisibility(View.VISIBLE);
		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", flag);
				openActivity(ArticleSerachActivity_.class, bundle);
			}
		});
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		InitView.instance().initListView(mListView, this);
		initListViewAnim();
	}

	/** 初始化类型 **/
	private void initTitle(int flag) {
		// A flag with no matching case keeps the title "最新动态" set in init and the default key.
		switch (flag) {
		case 0: // 标题部分
			searchK = "CL0228";
			currentArticle="头条关注";
			break;
		case 1: // 标题部分
			searchK = "CL0210";
			currentArticle="政策法规";
			break;
		case 2: // 标题部分
			searchK = "CL0216";
			currentArticle="工作文件";
			break;
		case 3: // 标题部分
			searchK = "CL0217";
			currentArticle="质量公告";
			break;
		case 4: // 标题部分
			searchK = "CL0247";
			currentArticle="曝光台";
			break;
		case 5: // 标题部分
			searchK = "CL0219";
			currentArticle="每周要情";
			break;
		case 6: // 标题部分
			searchK = "CL0220";
			currentArticle="河北食药";
			break;
		case 7: // 标题部分
			searchK = "CL0064";
			currentArticle="食品";
			break;
		case 8: // 标题部分
			searchK = "CL0065";
			currentArticle="保健食品";
			break;
		case 9: // 标题部分
			searchK = "CL0066";
			currentArticle="药品";
			break;
		case 10: // 标题部分
			searchK = "CL0067";
			currentArticle="化妆品";
			break;
		case 11: // 标题部分
			searchK = "CL0068";
			currentArticle="医疗器械";
			break;
		case 12: // 标题部分
			searchK = "CL0069";
			currentArticle="广告及其他";
			break;
		case 13: // 标题部分
			searchK = "CL0223";
			currentArticle="领导讲话";
			break;
		case 14: // 标题部分
			searchK = "CL0224";
			currentArticle="领导活动";
			break;
		case 15: // 标题部分
			searchK = "CL0225";
			currentArticle="工作动态";
			break;
		case 16: // 标题部分
			searchK = "CL0226";
			currentArticle="地市动态";
			break;
		case 17: // 标题部分
			searchK = "CL0359";
			currentArticle="媒体聚焦";
			break;
		}
		mTitle.setText(currentArticle);
	}

	/**
	 * list 加载
	 */
	public void initListViewAnim() {
		// NewAdapter holds the data, and the list shows it through this animating wrapper, so rows
		// are added through mNewAdapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(
				mNewAdapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);
		// Footer clicks reach onClick, which loads the next page.
		mListView.setOnBottomListener(this);
		loadData(index + "");// 当前页
	}

	/** 获取加载数据 **/
	private void loadData(final String index) {
		if(hasNetWork()){
			loadArticleList(index);
		}else{
			showToast(getString(R.string.not_network));
			// 获取本地缓存数据
			String result=getCacheStr(currentArticle+""+this.index);
			if(!StringUtils.isEmpty(result)){
				getResult(result);
			}else{
				// With nothing cached, the spinner and footer are stopped here, because getResult
				// is not called; a page load steps back so that the next try asks for the same page.
				if (!isRefresh) {
					this.index--;
				}
				isRefresh = false;
				mFlag = false;
				swipeLayout.setRefreshing(false);
		        mListView.onBottomComplete();
			}
			dismissProgressDialog();
		}
	}
	
	/**
	 * Runs off the UI thread; a failure goes to loadFailed, which closes the progress dialog.
	 */
	@Background
	public void loadArticleList(String index) {
		try {
			String result = ArticleLogic.Instance().getArticleList(this, searchK,
					index, "");
			getResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			loadFailed();
		}
	}

	/** A failed request: the rows stay, the spinner stops and the footer can ask for the same page again. */
	@UiThread
	public void loadFailed() {
		showToast(getString(R.string.httpError));
		if (!isRefresh) {
			index--;
		}
		isRefresh = false;
		mFlag = false;
		swipeLayout.setRefreshing(false);
		mListView.onBottomComplete();
		dismissProgressDialog();
	}
	
	@UiThread
	public void getResult(String result) {
		// Both an empty body and "[]" count as no more data; the footer is hidden and the spinner
		// stopped.
		if (!TextUtils.isEmpty(result) && !result.equals("[]")) {
			mListModel = NewListJson.instance(this).readJsonNewListModles(
					result,currentArticle);
			if(mListModel.size()>0){
				mNoData.setVisibility(View.GONE);
				// Old rows are cleared only once new rows arrive, so a refresh that fails or
				// returns nothing keeps the previous list on screen.
				if (isRefresh) {
					mNewAdapter.clear();
					mListModels.clear();
					isRefresh = false;
				}
				mNewAdapter.appendList(mListModel);
				if(mListModels!=null && mListModel!=null)
					mListModels.addAll(mListModel);
				// 存取缓存数据
				setCacheStr(currentArticle+""+this.index, result);
				// 发送消息返回给头条关注页面
				if(mFlag){
					// Cleared before posting so each 1111 event produces at most one post.
					mFlag=false;
					EventBus.getDefault().post(mListModel);
				}
			}
			swipeLayout.setRefreshing(false);
			mListView.onBottomComplete();
		} else {
			isRefresh = false;
			mFlag = false;
			swipeLayout.setRefreshing(false);
			// The footer is hidden outright instead of calling onBottomComplete, which stops
			// further page requests from the footer.
			mListView.footerProgressBar.setVisibility(View.GONE);
			mListView.footerButton.setVisibility(View.GONE);
		}
		dismissProgressDialog();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Back to page 1; isRefresh makes the next non-empty result replace the list rather than
		// extend it.
		index = 1;
		loadData(index + "");
	}

	@Override
	public void onClick(View v) {
		// The page number advances before the load; if page 2 fails, index drops back to 1, so the
		// next click asks for page 2 again.
		index++;
		loadData(index + "");
	}

	@ItemClick(R.id.listview)
	protected void onItemClick(int position) {
		// Opens the detail screen only when DateUtils.isFastDoubleClick returns true.
		if (DateUtils.isFastDoubleClick()) {
			// 新闻资讯
			Intent intent = new Intent();
			intent.setClass(this, ArticleDetailActivity_.class);
			// The full list and position are passed, so the detail screen receives every row
			// loaded so far.
			intent.putExtra("mListModels", (Serializable) mListModels);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("articleTitle", currentArticle);
			intent.putExtras(bundle);
			openActivity(intent);
		}
	}

	/** 事件总线,更新该列表 **/
	public void onEventMainThread(Integer flag) {
		if (flag.intValue() == 1111) {
			mFlag = true;
			// Behaves like a footer click; with mFlag set, the resulting page is posted back
			// through EventBus.
			onClick(null);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		 EventBus.getDefault().unregister(this);
		if (mListModels != null && mListModels.size() > 0) {
			mListModels.clear();
			mListModels = null;
		}
		if (mListModel != null && mListModel.size() > 0) {
			mListModel.clear();
			mListModel = null;
		}
	}
}
