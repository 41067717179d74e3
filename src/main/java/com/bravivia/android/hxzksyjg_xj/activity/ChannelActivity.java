package com.bravivia.android.hxzksyjg_xj.activity;

import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.adapter.HomeChannelAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelManage;
import com.bravivia.android.hxzksyjg_xj.fragment.HomeFragment;
import com.bravivia.android.hxzksyjg_xj.widget.OtherGridView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Channel editing of one home grid: a tap moves a channel between "mine" and "others".
 */
@EActivity(R.layout.activity_channel)
public class ChannelActivity extends BaseActivity {

	/**
	 * Titles by the screen key that HomeFragment puts (1 to 6).
	 */
	private static final String[] TITLES = {"政务信息", "主体许可", "最新工作", "机构监管", "监管数据查询", "办结进度查询"};

	@Extra("key")
	int key;

	/**
	 * The category (typeId) of the grid.
	 */
	@Extra("tpId")
	String tpId;

	@ViewById(R.id.title)
	TextView mTitle;

	@ViewById(R.id.userGridView)
	OtherGridView mUserGridView;

	@ViewById(R.id.otherGridView)
	OtherGridView mOtherGridView;

	@Bean
	HomeChannelAdapter mUserAdapter;

	@Bean
	HomeChannelAdapter mOtherAdapter;

	private List<ChannelItemModel> userList;
	private List<ChannelItemModel> otherList;

	/**
	 * The "selected" value of this category's other channels: its typeId, except category 1,
	 * whose typeId is the "mine" value, so its others are 0 (as in ChannelManage's defaults).
	 */
	private String otherFlag() {
		// tpId "3" gives "3"; tpId "1" gives "0".
		return "1".equals(tpId) ? "0" : tpId;
	}

	@AfterViews
	void initView() {
		// key 1 to 6 maps to TITLES[0] to TITLES[5]. Any other key throws
		// ArrayIndexOutOfBoundsException.
		mTitle.setText(TITLES[key - 1]);
		mUserGridView.setAdapter(mUserAdapter);
		mOtherGridView.setAdapter(mOtherAdapter);
		loadChannels();
	}

	private void loadChannels() {
		// Both lists are read again after every move, so grid positions keep matching userList and
		// otherList.
		ChannelManage manage = ChannelManage.getManage(App.getApp().getSQLHelper());
		userList = manage.getUserChannel(tpId);
		otherList = manage.getOtherChannel(otherFlag());
		mUserAdapter.clear();
		mUserAdapter.appendList(userList);
		mOtherAdapter.clear();
		mOtherAdapter.appendList(otherList);
	}

	@ItemClick(R.id.userGridView)
	void onUserItemClick(int position) {
		// A channel taken out of mine gets this category's other value.
		ChannelManage.getManage(App.getApp().getSQLHelper()).updateChannel(userList.get(position), otherFlag());
		loadChannels();
	}

	@ItemClick(R.id.otherGridView)
	void onOtherItemClick(int position) {
		ChannelManage.getManage(App.getApp().getSQLHelper()).updateChannel(otherList.get(position), "1");
		loadChannels();
	}

	@Click(R.id.back)
	void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// MainActivity's onHomeResult (request 111) reloads the home grids
		setResult(HomeFragment.CHANNELRESULT);
		finish();
	}
}
