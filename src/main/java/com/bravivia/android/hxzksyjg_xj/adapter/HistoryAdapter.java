/*
 * Backs a list of HistoryModel rows and recycles HistoryView items: getView reuses convertView
 * when one is given and rebinds it to the row at that position. Each list method changes mList and
 * notifies at once, so callers need no separate refresh.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.android.hxzksyjg_xj.domain.model.HistoryModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HistoryView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HistoryView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 进度查询的搜索历史
 */
@EBean
public class HistoryAdapter extends BaseAdapter {

	@RootContext
	Context context;

	private List<HistoryModel> mList = new ArrayList<HistoryModel>();

	// 添加数据 (adds to the rows already shown)
	public void appendList(List<HistoryModel> lists) {
		mList.addAll(lists);
		notifyDataSetChanged();
	}

	// 删除一条
	public void remove(int position) {
		// Removes by index; an index outside 0 to size-1 throws IndexOutOfBoundsException.
		mList.remove(position);
		notifyDataSetChanged();
	}

	// 清除数据
	public void removeAll() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HistoryModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after a remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryView item;
		if (convertView == null) {
			item = HistoryView_.build(context);
		} else {
			// The cast holds because this adapter only ever returns HistoryView items.
			item = (HistoryView) convertView;
		}
		item.bind(mList.get(position));
		return item;
	}
}
