// Replacement (stubs/) for okhttp-utils 1.x's ResultCallback: what OkHttpRequest reports, always on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class ResultCallback<T> {

	/** Before the request goes out. */
	public void onBefore(Request request) {
	}

	/** After onResponse or onError. */
	public void onAfter() {
	}

	/** The share of the body read so far, 0 to 1. */
	public void inProgress(float progress) {
	}

	public abstract void onError(Request request, Exception e);

	public abstract void onResponse(T response);
}
