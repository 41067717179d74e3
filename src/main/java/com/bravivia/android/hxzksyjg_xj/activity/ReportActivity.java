package com.bravivia.android.hxzksyjg_xj.activity;

import android.widget.ListView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.adapter.PhotoAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 投诉举报：附带的照片列表
 */
@EActivity(R.layout.activity_report)
public class ReportActivity extends BaseActivity {

	/**
	 * The photos attached to the report; PhotoView reads and deletes from this list while
	 * App.type is not 1.
	 */
	public static List<PhotoModel> mPhotoModels = new ArrayList<PhotoModel>();

	@ViewById(R.id.photo_list)
	protected ListView mPhotoList;

	@Bean
	protected PhotoAdapter mPhotoAdapter;

	@AfterViews
	void initView() {
		mPhotoList.setAdapter(mPhotoAdapter);
		// Shows the static list as it is when the screen is built.
		mPhotoAdapter.appendList(mPhotoModels);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells PhotoView to act on this screen's list while it is in front.
		App.type = 0;
	}
}
