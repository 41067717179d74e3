package com.bravivia.android.hxzksyjg_xj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	private static long lastTime;

	public static String DateFormat(Date date) {

		// hh is the 12-hour clock with no AM/PM marker, so 1 pm and 1 am print alike.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);

		return df.format(date);
	}

	/**
	 * 防止重复点击
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// Returns true when the click should proceed. Clicks within 1000 ms of the last accepted
		// one return false.
		long time = System.currentTimeMillis();
		long timeD = time - lastTime;
		// Rejected clicks leave lastTime unchanged, so the window counts from the last accepted
		// click. A zero or negative gap (clock moved back) is accepted.
		if (0 < timeD && timeD < 1000) {

			return false;
		}
		lastTime = time;
		return true;
	}
}
