package com.bravivia.android.hxzksyjg_xj.config;

import android.os.Environment;

public class Configs {

	/**
	 * 1 only in test builds; 0 sends every call to the portal.
	 */
	public static final int ISTEST = 0;

	/**
	 * Where attachments are downloaded to.
	 */
	public static final String downLoadFilePath = Environment.getExternalStorageDirectory().getPath() + "/syjg/download";
}
