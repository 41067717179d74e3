/*
 * Hides the soft keyboard by passing the view's window token to InputMethodManager, with flags 0.
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class InputMethodUtils {
	/*
	 * 隐藏软键盘
	 */
	public static void InputMethodHide(TextView v, Context context) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
