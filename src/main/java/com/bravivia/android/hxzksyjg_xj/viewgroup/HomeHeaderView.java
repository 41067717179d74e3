/*
 * Fills the header for the latest news item with its title, its full time, and separate month and
 * day boxes, and wires a button that opens the latest-article list. setData must run before the
 * button is tapped, since the click handler uses the context it stores.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ZuiXinArticleListActivity_;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 最新资讯的头视图
 */
@EViewGroup(R.layout.home_headerview)
public class HomeHeaderView extends LinearLayout {
	private Context mContext;
	@ViewById(R.id.id_add)
	public ImageView mImageViewAdd;
	@ViewById(R.id.header_title)
	public TextView mTitle;
	@ViewById(R.id.headertime)
	public TextView mTime;
	@ViewById(R.id.id_text_ri)
	public TextView mTextViewRi;
	@ViewById(R.id.id_text_yue)
	public TextView mTextViewYue;

	public HomeHeaderView(Context context) {
		super(context);
	}

	public void setData(Context context, NewsListModel mNewsListModel) {
		this.mContext = context;
		// 设置标题
		mTitle.setText(mNewsListModel.getTitle());
		// 设置时间
		mTime.setText(mNewsListModel.getTime());
		// A time holding "-" must split into at least three parts, year, month and day; the month
		// gets 月 appended and the day is shown as is. With no "-" the two boxes keep the text they
		// had.
		if (mNewsListModel.getTime().contains("-")) {
			String[] date = mNewsListModel.getTime().split("-");
			mTextViewYue.setText(date[1] + "月");
			mTextViewRi.setText(date[2]);
		}
		mImageViewAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("flags", 0);
				((BaseActivity) mContext).openActivity(ZuiXinArticleListActivity_.class, bundle, 0);
			}
		});
	}
}
