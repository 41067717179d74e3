// Stand-in (stubs/) for Umeng analytics' MobclickAgent: no analytics service behind it; the calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
