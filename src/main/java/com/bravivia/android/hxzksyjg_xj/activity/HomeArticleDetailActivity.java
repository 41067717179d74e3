package com.bravivia.android.hxzksyjg_xj.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.PushDetailView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.PushDetailView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * One article opened from the exposure list or the home header: a PushDetailView loads the
 * record of the given news item and shows it.
 */
@EActivity(R.layout.activity_home_detail)
public class HomeArticleDetailActivity extends BaseActivity {

	@ViewById(R.id.title)
	protected TextView mTitle;

	@ViewById(R.id.content_view)
	protected LinearLayout mContentView;

	@Extra("newsListModel")
	protected NewsListModel mNewsListModel;

	/**
	 * The home header opens this screen without a title, which then keeps this one.
	 */
	@Extra("title")
	protected String title = "新闻详情";

	@AfterViews
	void initView() {
		mTitle.setText(title);
		PushDetailView pushDetailView = PushDetailView_.build(this);
		mContentView.addView(pushDetailView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// PushDetailView dismisses the dialog once the page has loaded or failed.
		showProgressDialog();
		pushDetailView.setData(mNewsListModel);
	}
}
