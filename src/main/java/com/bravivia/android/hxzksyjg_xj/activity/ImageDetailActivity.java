/*
 * Builds every image page up front from the "photoUrl" extra and hands the finished list to a
 * ViewPager adapter. Each page gets its address, its index and the size of the list.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.MyViewPagerAdapter;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ImageDetailView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ImageDetailView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Image viewer: one ImageDetailView page per address of the "photoUrl" list.
 */
@EActivity(R.layout.activity_image)
public class ImageDetailActivity extends BaseActivity {

	@ViewById(R.id.vPager)
	protected ViewPager mViewPager;

	@AfterViews
	protected void initView() {
		// Precondition: the starting intent carries a "photoUrl" string ArrayList in its extras.
		List<String> photoUrl = getIntent().getExtras().getStringArrayList("photoUrl");
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < photoUrl.size(); i++) {
			ImageDetailView view = ImageDetailView_.build(this);
			// For three addresses, the pages get indexes 0, 1 and 2, each with a size of 3.
			view.setImage(photoUrl.get(i), i, photoUrl.size());
			views.add(view);
		}
		// All pages are built before any is shown, so memory grows with the number of images.
		mViewPager.setAdapter(new MyViewPagerAdapter(views));
	}
}
