package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

	/**
	 * dp to pixels at the screen's density, rounded, e.g. 96dp at 3x gives 288px.
	 */
	public static int convertDpToPixel(Context context, float dp) {
		// Rounds to nearest: 1.5dp at 1.5x is 2.25, giving 2px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
