package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 应用包信息
 */
public class PackageUtils {

	/**
	 * The installed version name, the text that the server's versionCode is compared with.
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// An empty version when the package lookup fails, so callers never get null here.
			return "";
		}
	}
}
