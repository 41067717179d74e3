// Stand-in (stubs/) for Umeng feedback's FeedbackAgent: no feedback service behind it; it opens the app's own conversation screen.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.bravivia.android.hxzksyjg_xj.activity.UmengConversationActivity;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, UmengConversationActivity.class));
	}
}
