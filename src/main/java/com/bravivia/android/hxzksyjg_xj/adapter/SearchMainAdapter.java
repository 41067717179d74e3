/*
 * Read-only counterpart of the edit adapter: each SearchMainModel is a section with a title
 * header, and its column models are listed as rows. appendToList replaces the whole list, and
 * clear empties it; both refresh the view. Header and row views are built with the generated
 * builders when convertView is null and reused otherwise.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnItemView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnItemView_;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnTitleItemView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnTitleItemView_;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SearchMainAdapter extends SectionedBaseAdapter {

	@RootContext
    Context context;

	public List<SearchMainModel> mList = new ArrayList<SearchMainModel>();

	// 添加数据
	public void appendToList(List<SearchMainModel> lists) {
		// A null list leaves the current contents unchanged, and a non-null one replaces them
		// entirely.
		if (lists == null) {
			return;
		}
		mList.clear();
		mList.addAll(lists);
		notifyDataSetChanged();
	}

	// 更新视图
	public void update() {
		notifyDataSetChanged();
	}

	// 获取集合
	public List<SearchMainModel> getData() {
		return mList;
	}
	//清除数据
	public void clear(){
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getColumnmodel().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The position within the section, so ids repeat across sections.
		return position;
	}

	@Override
	public int getSectionCount() {
		return mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A null column list makes the section empty instead of failing.
		return mList.get(section).getColumnmodel() == null ? 0 : mList.get(section).getColumnmodel().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		List<SearchColumnModel> lists = mList.get(section).getColumnmodel();
		SearchColumnModel model = lists.get(position);
		SearchColumnItemView item;
		if (convertView == null) {
			item = SearchColumnItemView_.build(context);
		} else {
			item = (SearchColumnItemView) convertView;
		}
		// The row count and position are passed so the view knows where this row sits in its
		// section.
		item.bind(model,lists.size(),position);
        return item;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		SearchMainModel model = mList.get(section);
		SearchColumnTitleItemView holder;
		if (convertView == null) {
			holder = SearchColumnTitleItemView_.build(context);
			convertView = holder;
		} else {
			holder = (SearchColumnTitleItemView) convertView;
		}
		holder.bind(model,section);

		return convertView;
	}
}
