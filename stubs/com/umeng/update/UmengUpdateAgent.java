// Stand-in (stubs/) for Umeng update's UmengUpdateAgent: no update service behind it, so a check never finds an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** The silent check at start: with no service there is nothing to show. */
	public static void update(Context context) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** A check on demand: tells the listener "no update" (1). */
	public static void forceUpdate(Context context) {
		if (listener != null) {
			// Called on the caller's thread before forceUpdate returns. Umeng's agent answers
			// after a network check.
			listener.onUpdateReturned(1, null);
		}
	}

	/** Never reached, as no check reports an update. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
