package com.bravivia.android.hxzksyjg_xj;

import android.app.Application;

import com.bravivia.android.hxzksyjg_xj.db.SQLHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the one SQLHelper and sets up Universal Image Loader.
 */
public class App extends Application {

	/**
	 * Holds the instance set in onCreate; getApp returns null until onCreate has run.
	 */
	private static App app;

	/**
	 * Which screen the photo rows belong to; PhotoView reads it (1 is the enterprise detail screen, any other value the report screen).
	 */
	public static int type;

	private SQLHelper sqlHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static App getApp() {
		return app;
	}

	public SQLHelper getSQLHelper() {
		// Built on the first call and reused after that, so every caller shares one SQLHelper.
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(this);
		}
		return sqlHelper;
	}
}
