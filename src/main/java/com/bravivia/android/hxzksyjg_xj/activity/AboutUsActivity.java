/*
 * Shows the installed version on the about screen and closes it from the back button;
 * AndroidAnnotations binds the view and wires up the click.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.PackageUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们: the app's name, version and copyright.
 */
@EActivity(R.layout.activity_my_about_us)
public class AboutUsActivity extends BaseActivity {

	@ViewById(R.id.app_version)
	protected TextView mTextViewVersion;

	@AfterViews
	void initView() {
		// @AfterViews runs once the views are bound, so mTextViewVersion is non-null here.
		mTextViewVersion.setText("版本 " + PackageUtils.getVersion(this));
	}

	@Click(R.id.back)
	void onBack() {
		finish();
	}
}
