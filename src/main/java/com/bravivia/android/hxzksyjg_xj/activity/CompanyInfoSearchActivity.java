/*
 * Hosts the data-search fragment plus two top buttons that open the column-edit and history
 * screens. initView places a DataSearchFragment_ into R.id.main under a tag. When the column-edit
 * screen returns, that fragment is found by the tag and told to update its list.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.fragment.DataSearchFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.DataSearchFragment_;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 数据搜索--act
 * 
 */
@EActivity(R.layout.activity_company_info_search)
public class CompanyInfoSearchActivity extends BaseActivity {

	@ViewById(R.id.title_recent) 		protected TextView mTitle;
	/**
	 * Used both to start the column-edit screen and to match its return in onResult.
	 */
	public static final int DATA_SEARCH_REQUEST_CODE = 1113;
	private DataSearchFragment mDataSearchFragment;
	String title;  //标题


	@AfterViews
	public void initView() {
		// Needs extras on the intent; the "title" string becomes the heading.
		title = getIntent().getExtras().getString("title");
		mTitle.setText(title);
		mDataSearchFragment = new DataSearchFragment_();
		beginTransaction(mDataSearchFragment, "mDataSearchFragment", null);
	}

	@Click(R.id.top_edit)
	void onTopSearchEdit(View v){
		// Started for a result, so its return triggers onResult below.
		openActivity(SearchEditColumnActivity_.class, null, DATA_SEARCH_REQUEST_CODE);
	}

	@Click(R.id.top_his_edit)
	void onTopHistoryEdit(View v){
		openActivity(SearchHistoryActivity_.class, null, 0);
	}


	/** fragment事务管理 */
	public void beginTransaction(Fragment fragment, String tag, Bundle bundle) {
		try {
			// manager and transaction are inherited fields, reassigned on each call.
			manager = getFragmentManager();
			if (bundle != null) {
				fragment.setArguments(bundle);
			}
			transaction = manager.beginTransaction();
			// replace removes any fragment already in R.id.main before adding this one under the
			// tag.
			transaction.replace(R.id.main, fragment, tag);
			transaction.commit();
		} catch (Exception e) {
			// Any failure, such as committing after state was saved, is printed and the container
			// keeps its old content.
			e.printStackTrace();
		}
	}

	@OnActivityResult(DATA_SEARCH_REQUEST_CODE)
	void onResult(int resultCode) {
		// Runs for any result code, cancel included; the tag must match the one given in initView.
		Fragment searchFragment = getFragmentManager().findFragmentByTag("mDataSearchFragment");
		((DataSearchFragment)searchFragment).updateList();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
