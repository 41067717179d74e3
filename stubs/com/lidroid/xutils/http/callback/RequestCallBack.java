// Replacement (stubs/) for xUtils 2's RequestCallBack: what HttpUtils reports, always on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Has no onCancelled, which xUtils 2's RequestCallBack offers.
 */
public abstract class RequestCallBack<T> {

	/** Before the request goes out. */
	public void onStart() {
	}

	/** Bytes read so far of total (-1 when the server sends no length). */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
