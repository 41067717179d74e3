/*
 * Sectioned list for editing search columns: each SearchMainModel is a section with a title
 * header, and its column models are rows whose show flag can be flipped one at a time or for a
 * whole section. appendToList replaces the contents, and getData hands out the same list, so
 * callers read the toggled flags from the model objects themselves. Header and row views come from
 * the generated builders and are reused when a convertView is given.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnEditItemView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnEditItemView_;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnTitleItemView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.SearchColumnTitleItemView_;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SearchEditAdapter extends SectionedBaseAdapter {

	@RootContext
    Context context;

	public List<SearchMainModel> mList = new ArrayList<SearchMainModel>();

	// 添加数据
	public void appendToList(List<SearchMainModel> lists) {
		// A null list is ignored and the current contents stay; otherwise the contents are
		// replaced, not appended.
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
	/**
	 * 改变单个状态
	 *
	 * @param section
	 * @param position
	 */
	public void changeIsShow(int section,int position) {
		// Flips the flag on the shared model object, so the list returned by getData sees the
		// change directly.
		SearchColumnModel model = mList.get(section).getColumnmodel().get(position);
		model.setShow(!model.isShow());
		notifyDataSetChanged();
	}
	/**
	 * 全选、全不选
	 */
	public void SelectedAll(int section,boolean isAllShow) {

		// Sets every row in the section to the same value, whatever each row held before.
		List<SearchColumnModel> columnModels = mList.get(section).getColumnmodel();
		for (int i = 0; i < columnModels.size(); i++) {
			SearchColumnModel model = columnModels.get(i);
			model.setShow(isAllShow);
		}
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getColumnmodel().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is the row's position within its section, so two sections can yield the same id.
		return position;
	}

	@Override
	public int getSectionCount() {
		return mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A section whose column list is null counts as empty, and no row views are requested for
		// it.
		return mList.get(section).getColumnmodel() == null ? 0 : mList.get(section).getColumnmodel().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		List<SearchColumnModel> list = mList.get(section).getColumnmodel();
		SearchColumnModel model = list.get(position);
		SearchColumnEditItemView item;
		if (convertView == null) {
			item = SearchColumnEditItemView_.build(context);
		} else {
			item = (SearchColumnEditItemView) convertView;
		}
		// The view gets the section's row count and this row's position along with the model.
		item.bind(model,list.size(),position);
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
