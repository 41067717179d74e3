/*
 * Gives the article lists and their refresh containers a shared look through one lazily created
 * instance: a one-pixel divider, no footer dividers, a clear selector and a blue refresh spinner.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;

/**
 * The common look of the article lists and of their pull-to-refresh containers.
 */
public class InitView {

	private static InitView initView;

	public static InitView instance() {
		if (initView == null) {
			initView = new InitView();
		}
		return initView;
	}

	public void initListView(SwipeListView listView, Context context) {
		listView.setDivider(context.getResources().getDrawable(R.color.list_divider));
		// The height is in pixels, so the divider stays one pixel thick at any screen density.
		listView.setDividerHeight(1);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(R.color.transparent);
	}

	public void initSwipeRefreshLayout(SwipeRefreshLayout swipeLayout) {
		swipeLayout.setColorScheme(R.color.main_blue, R.color.main_blue_press, R.color.main_blue,
				R.color.main_blue_press);
	}
}
