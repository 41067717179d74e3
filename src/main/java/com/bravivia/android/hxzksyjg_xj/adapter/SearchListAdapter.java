/*
 * Shows data query hits as single text rows inflated from item_data_search. appendToList adds a
 * page, clear empties the list, and getView keeps the row's TextView in a ViewHolder tag, so
 * reused rows are bound without another lookup.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchListModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The hits of a data query, one row of summary text each; pages are appended as they load.
 */
@EBean
public class SearchListAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView content;
	}

	@RootContext
	Context context;

	private List<SearchListModel> mList = new ArrayList<SearchListModel>();

	// 添加数据
	public void appendToList(List<SearchListModel> lists) {
		// Earlier rows are kept; call clear first to start a new query.
		mList.addAll(lists);
		notifyDataSetChanged();
	}

	// 清除数据
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SearchListModel getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_data_search, parent, false);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.itemlistsearch);
			convertView.setTag(holder);
		} else {
			// A reused row was made by the branch above, so its tag holds the ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the summary is shown. The id, count and typeName stay on the model for callers of
		// getItem.
		holder.content.setText(mList.get(position).getContent());
		return convertView;
	}
}
