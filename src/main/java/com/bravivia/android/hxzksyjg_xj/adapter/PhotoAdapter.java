/*
 * Lists attached photos as PhotoView rows. clear and appendList change the rows and refresh the
 * list, and getView gives each row its photo, its position and the adapter itself.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.android.hxzksyjg_xj.domain.model.PhotoModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.PhotoView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.PhotoView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Rows of attached photos. Keeps its own copy of the rows, since PhotoView clears it and then
 * appends the screen's photo list again.
 */
@EBean
public class PhotoAdapter extends BaseAdapter {

	@RootContext
	Context context;

	private List<PhotoModel> mList = new ArrayList<PhotoModel>();

	// 添加数据
	public void appendList(List<PhotoModel> lists) {
		mList.addAll(lists);
		notifyDataSetChanged();
	}

	//清除数据
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// PhotoModel carries no id, so the position stands in as one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoView item;
		if (convertView == null) {
			item = PhotoView_.build(context);
		} else {
			item = (PhotoView) convertView;
		}
		// Passing this lets a row reach the adapter that shows it; each call rebinds the row,
		// whether it is new or reused.
		item.setData(mList.get(position), position, this);
		return item;
	}
}
