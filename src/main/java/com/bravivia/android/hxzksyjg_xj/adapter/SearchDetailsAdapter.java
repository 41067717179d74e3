/*
 * Shows a record's fields as name and content rows inflated from item_search_details. appendList
 * adds fields and refreshes the list. getView caches the two text views in a ViewHolder kept as
 * the row's tag, so reused rows skip findViewById.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The fields of a record, one row of name and content each.
 */
@EBean
public class SearchDetailsAdapter extends BaseAdapter {

	/**
	 * Holds a row's two TextViews; it is set as the row's tag when the row is first inflated.
	 */
	static class ViewHolder {
		TextView name;
		TextView content;
	}

	@RootContext
	Context context;

	private List<SearchDetailsModel> mList = new ArrayList<SearchDetailsModel>();

	// 添加数据
	public void appendList(List<SearchDetailsModel> lists) {
		// There is no clear here, so each call adds to the rows already shown.
		mList.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SearchDetailsModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the ListView adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_details, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchDetailsModel model = mList.get(position);
		holder.name.setText(model.getName());
		holder.content.setText(model.getContent());
		return convertView;
	}
}
