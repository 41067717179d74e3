/*
 * Loads the fields of one record on a worker thread and hands them to the UI thread. There the
 * loading dialog from initView is closed, and the rows are added or a no-data toast is shown. The
 * request uses tableId and itemId from the extras; content only fills the title.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.SearchDetailsAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.DataSearchLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 数据详情: the fields of one data query record (extras content, itemid, tableid); a tap on a
 * field opens it in the details dialog.
 */
@EActivity(R.layout.activity_search_details)
public class SearchDetailActivity extends BaseActivity {

	@Bean
	SearchDetailsAdapter adapter;
	@ViewById(R.id.title)
	protected TextView mTitle;
	@ViewById(R.id.listview)
	protected ListView mListView;
	@Extra("content")
	String content;
	@Extra("itemid")
	String itemId;
	@Extra("tableid")
	String tableId;

	@AfterViews
	public void initView() {
		mTitle.setText(content);
		mListView.setAdapter(adapter);
		showProgressDialog();
		getDetails();
	}

	@Background
	void getDetails() {
		List<SearchDetailsModel> details = null;
		try {
			details = DataSearchLogic.Instance().getDataDetails(this, tableId, itemId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateDetails(details);
	}

	@UiThread
	void updateDetails(List<SearchDetailsModel> details) {
		dismissProgressDialog();
		if (details == null || details.size() <= 0) {
			showToast("暂无数据");
		} else {
			adapter.appendList(details);
		}
	}

	@ItemClick(R.id.listview)
	void listviewItemClicked(SearchDetailsModel model) {
		// Each tap builds a new dialog from the tapped row's name and content.
		DialogUtil.createDetailsDialog(this, model.getName(), model.getContent()).show();
	}
}
