/*
 * Pages a ViewPager through views built before it is created. instantiateItem attaches the view at
 * a position and returns that view as the page key, isViewFromObject compares by identity, and
 * destroyItem detaches the view again.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager over a fixed list of views.
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private List<View> list;

	public MyViewPagerAdapter(List<View> list) {
		// The list is held by reference, not copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
