/*
 * Builds the home screen from a paged header taken from SplashActivity.allModel and six grids of
 * channels. Each grid is filled from ChannelManage for a category string "1" to "6", and is
 * re-read after injection, on every resume and when an int event arrives on EventBus. A tap on a
 * grid item is routed by the item's id to an article list, an organisation page, a search list or
 * a progress screen. The enter icons open ChannelActivity_ for their grid's category, and the
 * refresh icon fetches header data on a worker thread and rebuilds the pager through the Handler.
 * Home news JSON is cached under "home_data" only when it parses to at least one model.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ChannelActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.JiGouGaiKuangActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ProgressDetailsActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SerachListActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SplashActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ZhiShuDanWeiActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ZuiXinArticleListActivity_;
import com.bravivia.android.hxzksyjg_xj.adapter.HomeChannelAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.MyViewPagerAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelManage;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.InputStreamUtil;
import com.bravivia.android.hxzksyjg_xj.utils.json.NewListJson;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeHeaderView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeHeaderView_;
import com.bravivia.android.hxzksyjg_xj.widget.OtherGridView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The lint suppression covers the anonymous Handler field below, an inner class that holds a
 * reference to this fragment.
 */
@SuppressLint("HandlerLeak")
@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements OnClickListener{

	public static final int CHANNELRESULT = 10;
	/**
	 * Request code passed to openActivity when initChannel opens the channel screen.
	 */
	public static final int CHANNELREQUEST = 111;
	
	
	@ViewById(R.id.loopvp)
	protected ViewPager mViewPager;

	/**
	 * Each grid has its own adapter bean, filled together with the matching list field below, so a
	 * click position picks the same item in both.
	 */
	@Bean
	protected HomeChannelAdapter mZhengWuAdapter;

	@Bean
	protected HomeChannelAdapter mZuiXinAdapter;

	@Bean
	protected HomeChannelAdapter mXuKeAdapter;

	@Bean
	protected HomeChannelAdapter mJiGouAdapter;
	@Bean
	protected HomeChannelAdapter mDataQueryAdapter;
	@Bean
	protected HomeChannelAdapter mProgressQueryAdapter;
	
	@ViewById(R.id.gridViewZhengWu)
	protected OtherGridView mGridViewZhengWu;
	@ViewById(R.id.gridViewZuiXin)
	protected OtherGridView mGridViewZuiXin;
	@ViewById(R.id.gridViewXuKe)
	protected OtherGridView mGridViewXuKe;
	@ViewById(R.id.gridViewJiGou)
	protected OtherGridView mGridViewJiGou;
	@ViewById(R.id.gridViewDataQuery)
	protected OtherGridView mGridViewDataQuery;
	@ViewById(R.id.gridViewProgressQuery)
	protected OtherGridView mGridViewProgressQuery;
	
	@ViewById(R.id.infoEnter)
	protected ImageView mInfoEnter;
	@ViewById(R.id.zuixinEnter)
	protected ImageView mZuiXinEnter;
	@ViewById(R.id.xukeEnter)
	protected ImageView mXuKeEnter;
	@ViewById(R.id.jigouEnter)
	protected ImageView mJiGouEnter;
	@ViewById(R.id.dataqueryEnter)
	protected ImageView mDataQueryEnter;
	@ViewById(R.id.progressqueryEnter)
	protected ImageView mProgressqueryEnter;
	@ViewById(R.id.refresh)
	protected ImageView mRefresh;

	/**
	 * Pages shown in the ViewPager. initViewPager clears it before adding, so each rebuild holds
	 * at most the single header view.
	 */
	private List<View> list = new ArrayList<View>();
	
	private HomeHeaderView headerView;
	private MyViewPagerAdapter pagerAdapter;
	private final int pageIndex = 1;

	/**
	 * The channel lists last appended to each adapter. The item click handlers look up the tapped
	 * item with get(position), so each list must match its adapter's contents and order.
	 */
	private ArrayList<ChannelItemModel> ZuiXinChannelList;
	private ArrayList<ChannelItemModel> DataQueryChannelList;
	private ArrayList<ChannelItemModel> JiGouChannelList;
	private ArrayList<ChannelItemModel> ProgressQueryChannelList;
	private ArrayList<ChannelItemModel> xukeChanelList;
	private ArrayList<ChannelItemModel> zhengwuChannelList;
	
	/**
	 * Re-reads all six categories each time the fragment resumes, so a channel selection stored
	 * while another screen was in front is shown on return.
	 */
	@Override
	public void onResume() {
		setZhengwuChannel();
		setXuKeChannel();
		setZuiXinChannel();
		setJiGouChannel();
		setDataQueryChannel();
		setProgressQueryChannel();
		
		super.onResume();
	}
	/**
	 * Runs after the beans are injected but before the views exist. The adapters can be filled now
	 * and are attached to their grids later in initView. Registering here lets onEventMainThread
	 * receive refresh events until onDestroy unregisters.
	 */
	@AfterInject
	public void init() {
		EventBus.getDefault().register(this);
		setZhengwuChannel();
		setXuKeChannel();
		setZuiXinChannel();
		setJiGouChannel();
		setDataQueryChannel();
		setProgressQueryChannel();
	}
	
	/**
	 * Runs once the layout views are bound. The pager is built and the adapters attached before
	 * the home data load starts and the seven icons get this fragment as their click listener.
	 */
	@AfterViews
	public void initView() {
		
		initViewPager();
		mGridViewZhengWu.setAdapter(mZhengWuAdapter);
		mGridViewXuKe.setAdapter(mXuKeAdapter);
		mGridViewZuiXin.setAdapter(mZuiXinAdapter);
		mGridViewJiGou.setAdapter(mJiGouAdapter);
		mGridViewDataQuery.setAdapter(mDataQueryAdapter);
		mGridViewProgressQuery.setAdapter(mProgressQueryAdapter);
		loadData(pageIndex + "");
		mInfoEnter.setOnClickListener(this);
		mXuKeEnter.setOnClickListener(this);
		mZuiXinEnter.setOnClickListener(this);
		mJiGouEnter.setOnClickListener(this);
		mDataQueryEnter.setOnClickListener(this);
		mProgressqueryEnter.setOnClickListener(this);
		mRefresh.setOnClickListener(this);
	}
	
	int isLoad = 0;
	/**
	 * With an empty SplashActivity.allModel the pager gets no pages and the refresh icon is shown.
	 * Otherwise one header view is built from the first model. The Handler calls this method again
	 * after a refresh, which is why list.clear() comes first, so the header is not added twice.
	 */
	private void initViewPager() {
		list.clear();
		if(SplashActivity.allModel.size()==0){
			mRefresh.setVisibility(View.VISIBLE);
		}else{
			headerView = HomeHeaderView_.build(getActivity());
			list.add(headerView);
			headerView.setData(getActivity(), SplashActivity.allModel.get(0));
			// Opens the article detail with the whole allModel list and the pager's current index
			// as the start position. With only the one header page that index is 0.
			headerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(getMyActivity(),ArticleDetailActivity_.class);
						intent.putExtra("mListModels", (Serializable)SplashActivity.allModel);
						Bundle bundle=new Bundle();
						bundle.putInt("position", mViewPager.getCurrentItem());
						intent.putExtras(bundle);
						getMyActivity().startActivity(intent);
				}
			});
		}
		pagerAdapter = new MyViewPagerAdapter(list);
		mViewPager.setAdapter(pagerAdapter);
	}

	/**
	 * A Handler made with the default constructor binds to the looper of the thread that creates
	 * it, normally the main thread, so handleMessage may touch views. The worker thread in
	 * refreshHeaddata sends message 0 here once header data has been fetched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// Hides the refresh button and rebuilds the header from the newly fetched
				// SplashActivity.allModel, which shows the button again if the list is still empty.
				mRefresh.setVisibility(View.GONE);
				initViewPager();
			}
		};
	};

	// 政务信息
	public void setZhengwuChannel() {
		// Reads category "1" from the channel store and replaces the adapter's contents. The same
		// list is kept in the field for onZhengWuItemClick. The other five set methods repeat this
		// with categories "3", "2", "4", "5" and "6".
		zhengwuChannelList = new ArrayList<ChannelItemModel>();
		zhengwuChannelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("1");
		mZhengWuAdapter.clear();
		mZhengWuAdapter.appendList(zhengwuChannelList);
	}

	// 主体许可
	public void setXuKeChannel() {
		// Category "3" feeds the XuKe grid, so the XuKe enter icon passes "3" to initChannel.
		xukeChanelList = new ArrayList<ChannelItemModel>();
		xukeChanelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("3");
		mXuKeAdapter.clear();
		mXuKeAdapter.appendList(xukeChanelList);
	}

	// 最新工作
	public void setZuiXinChannel() {
		// Category "2" feeds the ZuiXin grid. Note that the numbering differs from the XuKe and
		// ZuiXin key order used in onClick.
		ZuiXinChannelList = new ArrayList<ChannelItemModel>();
		ZuiXinChannelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("2");
		mZuiXinAdapter.clear();
		mZuiXinAdapter.appendList(ZuiXinChannelList);
	}

	// 机构监管
	public void setJiGouChannel() {
		JiGouChannelList = new ArrayList<ChannelItemModel>();
		JiGouChannelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("4");
		mJiGouAdapter.clear();
		mJiGouAdapter.appendList(JiGouChannelList);
	}

	// 监管数据查询
	public void setDataQueryChannel() {
		DataQueryChannelList = new ArrayList<ChannelItemModel>();
		DataQueryChannelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("5");
		mDataQueryAdapter.clear();
		mDataQueryAdapter.appendList(DataQueryChannelList);
	}

	// 办结进度查询
	public void setProgressQueryChannel() {
		ProgressQueryChannelList = new ArrayList<ChannelItemModel>();
		ProgressQueryChannelList = (ArrayList<ChannelItemModel>) ChannelManage
				.getManage(App.getApp().getSQLHelper()).getUserChannel("6");
		mProgressQueryAdapter.clear();
		mProgressQueryAdapter.appendList(ProgressQueryChannelList);
	}

	/**
	 * With a network the article list is loaded on a background thread. Without one a toast is
	 * shown and the cached "home_data" string is parsed instead. Both paths end in getResult.
	 */
	private void loadData(String pageIndex) {
		if (getMyActivity().hasNetWork()) {
			loadArticleList(pageIndex);
		} else {
			getMyActivity().showToast(getString(R.string.not_network));
			String result = getMyActivity().getCacheStr("home_data");
			getResult(result);
		}
	}

	/**
	 * Runs on a background thread and reads the bundled home_news.txt asset as UTF-8 rather than a
	 * network source. A read failure is only printed, so getResult is not called and the cache is
	 * left as it was.
	 */
	@Background
	public void loadArticleList(String pageIndex) {
		try {
			String jsonData = InputStreamUtil.changeInputStream(
					getActivity().getAssets().open("home_news.txt"), "UTF-8");
			getResult(jsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread. The string is parsed only to check that it yields at least one model,
	 * and only then is it stored under "home_data". An empty or unparseable string therefore never
	 * overwrites an earlier cache. Caching is also skipped when getMyActivity returns null.
	 */
	@UiThread
	public void getResult(String result) {
		List<NewsListModel> models = NewListJson.instance(getActivity()).readJsonNewListModles(result, "");
		if (models != null && models.size() > 0) {
			if (getMyActivity() != null) {
				getMyActivity().setCacheStr("home_data", result);
			}
		}
	}

	/**
	 * Proceeds only when DateUtils.isFastDoubleClick() returns true. Channel ids 1 to 6 each open
	 * ZuiXinArticleListActivity_ with the id as "flags", and any other id does nothing.
	 */
	@ItemClick(R.id.gridViewZhengWu)
	protected void onZhengWuItemClick(int position) {
		if (DateUtils.isFastDoubleClick()){
			ChannelItemModel model = zhengwuChannelList.get(position);
			Bundle bundle = new Bundle();
			switch (model.getId()) {
			
			case 1:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;
			case 2:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;
			case 3:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;
			case 4:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;
			case 5:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;
			case 6:
				bundle.putInt("flags", model.getId());
				getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
						bundle, 0);
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * Ids 7 to 12 open the article list with the id as "flags". Unlike the ZhengWu grid, this
	 * handler has no DateUtils gate.
	 */
	@ItemClick(R.id.gridViewXuKe)
	protected void onPublicItemClick(int position) {
		ChannelItemModel model = xukeChanelList.get(position);
		Bundle bundle = new Bundle();
		switch (model.getId()) {
		case 7:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 8:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 9:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 10:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 11:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 12:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;

		default:
			break;
		}

	}

	/**
	 * Ids 13 to 17 open the article list with the id as "flags", and other ids are ignored.
	 */
	@ItemClick(R.id.gridViewZuiXin)
	protected void onZuiXinItemClick(int position) {
		ChannelItemModel model = ZuiXinChannelList.get(position);
		Bundle bundle = new Bundle();
		switch (model.getId()) {

		case 13:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 14:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 15:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 16:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		case 17:
			bundle.putInt("flags", model.getId());
			getMyActivity().openActivity(ZuiXinArticleListActivity_.class,
					bundle, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * Ids 18 to 20 all open JiGouGaiKuangActivity, and the title string is the only extra that
	 * differs between them. Id 21 opens ZhiShuDanWeiActivity instead.
	 */
	@ItemClick(R.id.gridViewJiGou)
	protected void onJiGouQueryItemClick(int position) {
		ChannelItemModel model = JiGouChannelList.get(position);
		Bundle bundle = new Bundle();
		switch (model.getId()) {
		case 18:// 机构职能
			bundle.putString("title", "机构职能");
			getMyActivity().openActivity(JiGouGaiKuangActivity.class, bundle,0);
			break;
		case 19:// 领导信息
			bundle.putString("title", "领导信息");
			getMyActivity().openActivity(JiGouGaiKuangActivity.class, bundle,0);
			break;
		case 20:// 相关处室
			bundle.putString("title", "相关处室");
			getMyActivity().openActivity(JiGouGaiKuangActivity.class, bundle,0);
			break;
		case 21:// 直属单位
			bundle.putString("title", "直属单位");
			getMyActivity().openActivity(ZhiShuDanWeiActivity.class, bundle,0);
			break;

		default:
			break;
		}
	}

	/**
	 * Only id 38 is handled. It passes the item name as the title and sends id and typeid as
	 * strings, not ints.
	 */
	@ItemClick(R.id.gridViewProgressQuery)
	protected void onProgressQueryItemClick(int position) {
		ChannelItemModel model = ProgressQueryChannelList.get(position);
		Bundle bundle = new Bundle();
		switch (model.getId()) {
		case 38:
			bundle.putString("title", model.getName());
			bundle.putString("id", "38");
			bundle.putString("typeid", "2");
			getMyActivity().openActivity(ProgressDetailsActivity_.class,
					bundle, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Each id from 22 to 37 maps to a fixed typeid and type name for SerachListActivity_, with the
	 * channel id as tipId. For example, id 24 sends tipId 24, typeid 70 and typename 药品生产. The
	 * typeid values do not follow id order: 33 maps to 85 and 34 to 84.
	 */
	@ItemClick(R.id.gridViewDataQuery)
	protected void onDataQueryItemClick(int position) {
		ChannelItemModel model = DataQueryChannelList.get(position);
		Bundle bundle = new Bundle();
		switch (model.getId()) {
		case 22://食品生产
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 75);
			bundle.putString("typename", "食品生产");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 23://食品经营
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 76);
			bundle.putString("typename", "食品经营");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 24:  //药品生产
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 70);
			bundle.putString("typename", "药品生产");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);

			break;
		case 25:  //药品批发
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 71);
			bundle.putString("typename", "药品批发");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 26:  //医疗机构制剂许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 72);
			bundle.putString("typename", "医疗机构制剂许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 27:  //药品零售企业许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 73);
			bundle.putString("typename", "药品零售企业许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 28:  //食品生产企业许可信息QS
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 74);
			bundle.putString("typename", "食品生产企业许可信息QS");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 29:  //医疗器械生产企业许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 77);
			bundle.putString("typename", "医疗器械生产企业许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 30:  //医疗器械生产产品信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 78);
			bundle.putString("typename", "医疗器械生产产品信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 31:  //医疗器械经营企业许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 79);
			bundle.putString("typename", "医疗器械经营企业许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 32:  //化妆品生产企业许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 80);
			bundle.putString("typename", "化妆品生产企业许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 33:  //食品流通许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 85);
			bundle.putString("typename", "食品流通许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 34:  //餐饮服务许可信息
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 84);
			bundle.putString("typename", "餐饮服务许可信息");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 35:  //食品小摊点备案数据
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 81);
			bundle.putString("typename", "食品小摊点备案数据");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 36:  //食品小餐饮登记数据
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 82);
			bundle.putString("typename", "食品小餐饮登记数据");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		case 37:  //食品小作坊登记数据
			bundle.putInt("tipId", model.getId());
			bundle.putInt("typeid", 83);
			bundle.putString("typename", "食品小作坊登记数据");
			getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread for int events. The number picks which category to
	 * re-read, using the same numbers as the category strings: 1 ZhengWu, 2 ZuiXin, 3 XuKe, 4
	 * JiGou, 6 progress query.
	 */
	public void onEventMainThread(int type) {
		switch (type) {
		case 1:
			setZhengwuChannel();
			break;
		case 2:
			setZuiXinChannel();
			break;
		case 3:
			setXuKeChannel();
			break;
		case 4:
			setJiGouChannel();
			break;
		case 5:
			setDataQueryChannel();
		case 6:
			setProgressQueryChannel();
			break;

		default:
			break;
		}
	}

	/**
	 * Ends the EventBus registration made in init, so events are received for the fragment's whole
	 * lifetime.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * The refresh icon reloads header data. Each enter icon opens the channel screen with a key
	 * and the category string its grid reads. For example, xukeEnter sends key 2 with category
	 * "3", the category that setXuKeChannel reads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			refreshHeaddata();
			break;
		case R.id.infoEnter:// 政务
			initChannel(1,"1");
			break;
		case R.id.xukeEnter:// 主体
			initChannel(2,"3");
			break;
		case R.id.zuixinEnter:// 最新
			initChannel(3,"2");
			break;
		case R.id.dataqueryEnter:// dataquery
			initChannel(5,"5");
			break;
		case R.id.progressqueryEnter:// progressquery
			initChannel(6,"6");
			break;
		case R.id.jigouEnter:// 机构
			initChannel(4,"4");
			break;
		default:
			break;
		}

	}

	
	
	/**
	 * 频道界面
	 */
	private void initChannel(int type,String tpId) {
		// Opens ChannelActivity_ for a result with request code CHANNELREQUEST, passing the key as
		// "key" and the category string as "tpId".
		Bundle bundle = new Bundle();
		bundle.putInt("key", type);
		bundle.putString("tpId", tpId);
		getMyActivity().openActivity(ChannelActivity_.class, bundle, CHANNELREQUEST);
	}

	
	/**
	 * 刷新头条 数据
	 */
	private void refreshHeaddata() {
		// With a network, the icon starts spinning and header data is fetched on a new thread,
		// which then sends message 0 so the Handler rebuilds the pager on the main thread. Without
		// a network only a toast is shown.
		if (getMyActivity().hasNetWork()) {
			playanim(mRefresh);
			new Thread(new Runnable() {

				@Override
				public void run() {
					SplashActivity.getHeaderData(getActivity());
					handler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			getMyActivity().showToast(getString(R.string.not_network));
		}

	}

	private void playanim(View v) {
		// One full turn per second, played once and then repeated 10 more times, so the icon spins
		// for about 11 seconds in total.
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
		oa.setDuration(1000);// 时间1s
		oa.setRepeatCount(10);// 设置动画重复次数
		oa.start();
	}


}
