package com.bravivia.android.hxzksyjg_xj.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ImageDetailView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ImageDetailView_;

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
	private List<String> photoUrl;

	@AfterViews
	protected void initView() {
		photoUrl = getIntent().getExtras().getStringArrayList("photoUrl");
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return photoUrl.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageDetailView view = ImageDetailView_.build(ImageDetailActivity.this);
				view.setImage(photoUrl.get(position), position, photoUrl.size());
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
