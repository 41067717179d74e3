/*
 * Searches one data category by keyword and lists the results 15 per page in a swipe list, with
 * the category and a matching tip taken from the launching intent. Pressing the keyboard's search
 * key resets paging and calls getSearchList on a background thread. That method fetches the page
 * for pageIndex and hands it to updateSearchList on the UI thread, which appends it to the
 * adapter. The list's bottom listener is this activity, whose onClick calls loadMoreData to step
 * pageIndex while it stays within pagenumber. Tapping a row records it in a local history table,
 * keyed by row id, and then opens the detail screen.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.CardsAnimationAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.SearchListAdapter;
import com.bravivia.android.hxzksyjg_xj.db.entities.SearchHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.domain.DataSearchLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchListModel;
import com.bravivia.android.hxzksyjg_xj.utils.InputMethodUtils;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_data_search)
public class SerachListActivity extends BaseActivity implements TextView.OnEditorActionListener,View.OnClickListener{
	@Bean
	SearchListAdapter adapter;
	@ViewById(R.id.search_edit)
	protected EditText mEditTextSearch;
	@ViewById(R.id.searchlistview)
	protected SwipeListView mListView;
	@ViewById(R.id.no_data)
	protected ImageView mImageViewNoData;
	@ViewById(R.id.title)
	protected TextView mTitle;
	@ViewById(R.id.tips)
	protected TextView tips;
	@ViewById(R.id.tip_content)
	protected TextView mTip;
	@ViewById(R.id.tip_tiaojian)
	protected TextView tj;
	@ViewById(R.id.xingxing)
	protected TextView xing;
	/**
	 * pageIndex is the 1-based page to fetch next; pagenumber stays -1 until the first non-empty
	 * page of a search gives the total page count.
	 */
	private int pageIndex = 1;
	private int pagenumber = -1;
	/**
	 * Written on the background thread by getSearchList, then passed by value to updateSearchList.
	 */
	private List<SearchListModel> currrentlist;
	/**
	 * typeid is sent to the search as the category and stored with each history row; all three
	 * values come from the intent extras in init.
	 */
	int typeid;
	String typename;
	int tipId;
	private DbUtils db;

	@AfterViews
	public void initView() {
		// Created here, before any row can be clicked, because the item click handler reads and
		// writes the history table through it.
		db = DbUtils.create(this);
		// The values passed here are replaced by the intent extras inside init, which also sets
		// typename.
		init(typeid, typename);
		mEditTextSearch.setOnEditorActionListener(this);
		// 搜索滑动效果。
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);
		mListView.setOnBottomListener(this);

	}

	@Background
	void getSearchList() {
		currrentlist = new ArrayList<SearchListModel>();
		try {
			// The keyword is read from the edit box on the background thread, and the page size of
			// 15 matches the divisor used for pagenumber below.
			currrentlist = DataSearchLogic.Instance().getDataList(this, typeid + "",
					mEditTextSearch.getText().toString(), pageIndex + "",
					"15");
		} catch (Exception e) {
			// When the fetch throws, the empty list created above is kept, so updateSearchList
			// shows the no-data toast.
			e.printStackTrace();

		}
		// pagenumber is computed once per search, from the count on the first non-empty page.
		// Example: a count of 31 gives (31 + 14) / 15 = 3 pages, a count of 30 gives 2.
		if (pagenumber == -1 && currrentlist.size() > 0)
			pagenumber = (currrentlist.get(0).getCount() + 14) / 15;// 计算页数。
		updateSearchList(currrentlist);

	}

	@UiThread
	void updateSearchList(List<SearchListModel> currrentlist) {
		// This closes the progress dialog that onEditorAction opened, whether or not rows came
		// back.
		dismissProgressDialog();
		if (currrentlist == null || currrentlist.size() <= 0) {
			showToast("暂无数据");
		} else {
			adapter.appendToList(currrentlist);
		}
		// This is called for empty pages too, which is the same call loadMoreData makes when no
		// pages are left.
		mListView.onBottomComplete();

	}

	/**
	 * 加载更多
	 */
	private void loadMoreData() {
		// pageIndex is advanced before the check. Example: with pagenumber 3 and page 3 shown, the
		// next call makes pageIndex 4 and only completes the bottom.
		pageIndex++;
		// While pagenumber is still -1, meaning no non-empty page has come back yet, this test
		// fails and nothing is fetched.
		if (pagenumber >= pageIndex) {
			if (hasNetWork())
				getSearchList();
			else
				showToast(getString(R.string.not_network));
		} else {
			mListView.onBottomComplete();
		}
	}

	/**
	 * When extras are present, title is overwritten with the typename extra. Otherwise the passed
	 * typename is shown as it is.
	 */
	private void init(int flag, String title) {

		if (getIntent().getExtras() != null) {
			title = typename = getIntent().getExtras().getString("typename");
			typeid = getIntent().getExtras().getInt("typeid");
			tipId = getIntent().getExtras().getInt("tipId");
		}
		// tipIds 22 to 37 each pick their own tip string. Any other value, including 0 when the
		// extra is missing, leaves the layout's tip text in place.
		switch (tipId) {
		case 22:
			mTip.setText(R.string.spsc_tips);
			break;
		case 23:
			mTip.setText(R.string.spjy_tips);
			break;
		case 24:
			mTip.setText(R.string.ypsc_tips);
			break;
		case 25:
			mTip.setText(R.string.yppf_tips);
			break;
		case 26:
			mTip.setText(R.string.yljg_zj_xk_tips);
			break;
		case 27:
			mTip.setText(R.string.ypls_qy_tips);
			break;
		case 28:
			mTip.setText(R.string.spsc_qy_qs_tips);
			break;
		case 29:
			mTip.setText(R.string.ylqx_scqy_tips);
			break;
		case 30:
			mTip.setText(R.string.ylqx_sccp_tips);
			break;
		case 31:
			mTip.setText(R.string.ylqx_jyqy_tips);
			break;
		case 32:
			mTip.setText(R.string.hzpscqy_tips);
			break;
		case 33:
			mTip.setText(R.string.spltxk_tips);
			break;
		case 34:
			mTip.setText(R.string.cyfwxk_tips);
			break;
		case 35:
			mTip.setText(R.string.food_xtd_tips);
			break;
		case 36:
			mTip.setText(R.string.food_xcy_tips);
			break;
		case 37:
			mTip.setText(R.string.food_xzf_tips);
			break;
		default:
			break;
		}
		mTitle.setText(title);
	}

	// 输入法搜索键触发搜索，之后隐藏输入法
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled here. Any other action goes straight to hiding the
		// keyboard.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			if (!TextUtils.isEmpty(v.getText())) {
				// A new search clears the old rows and starts again at page 1 with a page count
				// still to be read from its first result.
				adapter.clear();
				pageIndex = 1;
				pagenumber = -1;
				// getSearchList returns at once because it runs in the background, so the hint
				// views are hidden and the dialog is shown while the page loads.
				getSearchList();
				mImageViewNoData.setVisibility(View.GONE);
				tips.setVisibility(View.GONE);
				mTip.setVisibility(View.GONE);
				tj.setVisibility(View.GONE);
				xing.setVisibility(View.GONE);
				showProgressDialog();// 显示搜索进度对话框
			} else {
				showCustomToast(getString(R.string.no_search_data));
			}

			break;
		}
		InputMethodUtils.InputMethodHide(v, SerachListActivity.this);
		// Returning false leaves the editor action unconsumed.
		return false;
	}

	@ItemClick
	protected void searchlistviewItemClicked(
			SearchListModel clickedSearchListModel) {
		try {
			// item跳转页面
			clickedSearchListModel.setTypeName(typename);
			SearchHistoryEntity entity = new SearchHistoryEntity();
			entity.setId(clickedSearchListModel.getId());
			entity.setName(clickedSearchListModel.getContent());
			entity.setTime(new Date());
			entity.setTypeId(typeid);
			entity.setTypeName(typename);
			// 如果数据库中没有就保存
			if (db.count(Selector.from(SearchHistoryEntity.class).where("id","=",clickedSearchListModel.getId()))<= 0) {
				db.save(entity);
			} else {// 否则 删除后保存
				db.delete(db.findFirst(Selector.from(SearchHistoryEntity.class).where("id","=",clickedSearchListModel.getId())));
				db.save(entity);
			}

			// The detail screen receives the row text, the row id and the category id, all as
			// strings.
			Bundle bundle = new Bundle();
			bundle.putString("content", clickedSearchListModel.getContent());
			bundle.putString("itemid", clickedSearchListModel.getId());
			bundle.putString("tableid", typeid+"");
			openActivity(SearchDetailActivity_.class, bundle, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dismissProgressDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent is told about each resume and pause of this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		loadMoreData();// 加载更多
	}
}
