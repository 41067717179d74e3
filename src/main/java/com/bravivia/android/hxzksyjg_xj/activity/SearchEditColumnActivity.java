package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.SearchEditAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.utils.DataSearchACacheUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.DataSearchColumnJsonUtils;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.PinnedHeaderListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 栏目编辑: every data category by group; a tap shows or hides a category, a tap on a group's
 * header shows all of it, or hides all when all are shown. Leaving saves the choice to the cache.
 */
@EActivity(R.layout.activity_search_column_edit)
public class SearchEditColumnActivity extends BaseActivity {

	@ViewById(R.id.dataSearchEditItem)
	protected PinnedHeaderListView mListView;

	@Bean
	SearchEditAdapter adapter;

	/**
	 * Category type passed to the JSON reader: 2 keeps every column, shown or not.
	 */
	private final int EDIT_TYPE = 2;

	@AfterViews
	public void initView() {
		mListView.setAdapter(adapter);
		adapter.appendToList(new DataSearchColumnJsonUtils(this).readJsonObject(
				DataSearchACacheUtils.getData(this), EDIT_TYPE));
		mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
				adapter.changeIsShow(section, position);
			}

			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
				// A group with 2 of 3 categories shown calls SelectedAll(section, true), showing
				// all. With all 3 shown it hides all. An empty group counts as all shown.
				boolean allShown = true;
				List<SearchColumnModel> columns = adapter.getData().get(section).getColumnmodel();
				for (SearchColumnModel model : columns) {
					allShown &= model.isShow();
				}
				adapter.SelectedAll(section, !allShown);
			}
		});
	}

	@Click(R.id.back)
	void onBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Saved before finishing, so leaving by either back path keeps the choice. The result is
		// set before super.onBackPressed so the caller gets RESULT_OK.
		DataSearchACacheUtils.updateJson(this, adapter.getData());
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
}
