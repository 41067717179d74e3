/*
 * Formats dates and throttles clicks through a static timestamp of the last accepted click.
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Starts at 0, so the first call always passes.
	 */
	private static long lastTime;

	public static String DateFormat(Date date) {

		// HH is the 24-hour clock, so 1 pm prints as 13.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		return df.format(date);
	}

	/**
	 * 防止重复点击
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastTime;
		// With calls at 1000, 1400 and 2100 ms, the second returns false and the third returns
		// true, measured from 1000; lastTime moves only when a call returns true.
		if (0 < timeD && timeD < 1000) {

			return false;
		}
		lastTime = time;
		return true;
	}
}
