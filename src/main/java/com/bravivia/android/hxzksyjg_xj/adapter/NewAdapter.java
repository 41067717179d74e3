/*
 * Shows article rows in a list. Callers append pages, clear, or drop one row, and each change
 * refreshes the list; getView fills a reused or new NewListView with the row and its position.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.NewListView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.NewListView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Rows of an article list, one NewListView each. The adapter keeps its own copy of the rows, so
 * callers may go on changing the lists they hand in.
 */
@EBean
public class NewAdapter extends BaseAdapter {

	@RootContext
	Context context;
	private List<NewsListModel> lists = new ArrayList<NewsListModel>();

	public void appendList(List<NewsListModel> list) {
		lists.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		lists.clear();
		notifyDataSetChanged();
	}

	public void remove(int position) {
		// This is the int overload of List.remove, so it removes by index; an index outside
		// 0..size-1 throws IndexOutOfBoundsException.
		lists.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so after remove every later row's id drops by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewListView newListView;
		if (convertView == null) {
			newListView = NewListView_.build(context);
		} else {
			newListView = (NewListView) convertView;
		}
		// Each call rebinds, because a reused view still shows the row it held before.
		newListView.setData(lists.get(position), position);
		return newListView;
	}
}
