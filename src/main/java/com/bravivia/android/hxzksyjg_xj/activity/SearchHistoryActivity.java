/*
 * Reads every stored search history row from the xUtils database, newest first, and turns each row
 * into a name and formatted-time map for a SimpleAdapter. The no-data image shows when nothing
 * came back. mHistory keeps the rows in the same order as the list, so a tap's position picks the
 * matching entity. That entity's name, id and typeId become the extras SearchDetailActivity reads.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.db.entities.SearchHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 浏览历史: the data query records the user has opened, newest first; a tap opens the record
 * again.
 */
@EActivity(R.layout.activity_search_history)
public class SearchHistoryActivity extends BaseActivity {

	@ViewById(R.id.historylistview)
	protected ListView mListView;
	@ViewById(R.id.no_data)
	protected ImageView mImageViewNoData;
	private List<SearchHistoryEntity> mHistory = new ArrayList<SearchHistoryEntity>();

	@AfterViews
	public void initView() {
		try {
			// orderBy with true sorts by time descending. A null result or a failed query leaves
			// mHistory as the empty list.
			List<SearchHistoryEntity> rows = DbUtils.create(this).findAll(
					Selector.from(SearchHistoryEntity.class).orderBy("time", true));
			if (rows != null) {
				mHistory = rows;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (SearchHistoryEntity entity : mHistory) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", entity.getName());
			row.put("time", DateUtils.DateFormat(entity.getTime()));
			data.add(row);
		}
		mListView.setAdapter(new SimpleAdapter(this, data, R.layout.item_history,
				new String[] { "name", "time" }, new int[] { R.id.itemlistsearch, R.id.itemlisthistorytime }));
		mImageViewNoData.setVisibility(mHistory.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@ItemClick(R.id.historylistview)
	void historyItemClicked(int position) {
		SearchHistoryEntity entity = mHistory.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("content", entity.getName());
		bundle.putString("itemid", entity.getId());
		// typeId is turned into a string because SearchDetailActivity reads "tableid" as a String.
		bundle.putString("tableid", entity.getTypeId() + "");
		// A requestCode of 0 makes openActivity call plain startActivity, with no result expected.
		openActivity(SearchDetailActivity_.class, bundle, 0);
	}
}
