package com.bravivia.android.hxzksyjg_xj.widget.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is one header row followed by its item rows.
 * Subclasses answer per section and position; this class maps them onto the flat list positions
 * that a ListView asks for.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// Each section adds one header row to its items, e.g. sections of 3 and 0 items give 5
			// rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/**
	 * The section that a flat list position lies in, or -1 past the end.
	 */
	public final int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// end is exclusive: section i has its header at start and its items from start+1 to
			// end-1.
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		return -1;
	}

	/**
	 * The item index within its section of a flat list position; -1 for a section header.
	 */
	public final int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				// The header at start gives -1; e.g. with a first section of 3 items, position 6
				// is item 1 of section 1.
				return position - start - 1;
			}
			start = end;
		}
		// -1 past the end too, as for a header; isSectionHeader tells the two apart.
		return -1;
	}

	public final boolean isSectionHeader(int position) {
		return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		// Null for a header row.
		return inSection == -1 ? null : getItem(section, inSection);
	}

	@Override
	public final long getItemId(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? -1 : getItemId(section, inSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		// Two view types, so header and item rows never receive each other's recycled views.
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
