/*
 * Feeds a grid of channel cells from a list held in memory: callers append or clear, each change
 * calls notifyDataSetChanged, and getView reuses a HomeChannelView or builds a new one for each
 * position.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeChannelView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeChannelView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The channels of one home grid.
 */
@EBean
public class HomeChannelAdapter extends BaseAdapter {

	@RootContext
	Context context;

	/**
	 * Backing rows; appendList copies the given elements in, so the adapter does not hold the
	 * caller's list.
	 */
	private List<ChannelItemModel> lists = new ArrayList<ChannelItemModel>();

	public void appendList(List<ChannelItemModel> list) {
		lists.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		lists.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public ChannelItemModel getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow a channel across a clear and
		// re-append.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeChannelView view;
		if (convertView == null) {
			view = HomeChannelView_.build(context);
		} else {
			// Views handed back for reuse came from this method, which returns only
			// HomeChannelView.
			view = (HomeChannelView) convertView;
		}
		view.setData(lists.get(position), position, 0);
		return view;
	}
}
