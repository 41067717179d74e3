package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;

/**
 * Base of the app's screens: network check, toasts, the loading dialog, a string cache kept
 * across restarts, and starting other screens.
 */
public class BaseActivity extends Activity {

	protected FragmentManager manager;
	protected FragmentTransaction transaction;

	private static final String CACHE_NAME = "cache";

	private Dialog progressDialog;

	public boolean hasNetWork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo (no active network) counts as offline.
		return info != null && info.isConnected();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A toast in the middle of the screen.
	 */
	public void showCustomToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The plain loading dialog; a dialog still showing is closed first.
	 */
	public void showProgressDialog() {
		// The dialog still showing is closed first, so it is not left on screen after the field
		// points at the new one.
		dismissProgressDialog();
		progressDialog = DialogUtil.createLoadingDialog(this);
		progressDialog.show();
	}

	/**
	 * The loading dialog with a progress bar, which DialogUtil.setDialogMsg moves.
	 */
	public void showProgressDialog(String msg) {
		dismissProgressDialog();
		progressDialog = DialogUtil.createLoadingDialog(this, msg);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// The field stays non-null after dismissing. A second call does nothing because isShowing
		// is then false.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The cache of server answers, kept across restarts in its own preferences file.
	 */
	public String getCacheStr(String key) {
		// Returns null for a key never stored.
		return getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public void setCacheStr(String key, String value) {
		// commit writes to disk before returning, so this call blocks until the write ends.
		getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null, 0);
	}

	public void openActivity(Class<?> pClass, Bundle pBundle) {
		openActivity(pClass, pBundle, 0);
	}

	/**
	 * Starts pClass with the bundle as extras; a requestCode other than 0 starts it for a result.
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle, int requestCode) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		// 0 means a plain start, so 0 cannot serve as a request code and gets no onActivityResult.
		if (requestCode != 0) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
	}

	public void openActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * The transition after a screen was opened.
	 */
	public void actityAnim() {
		// Call this right after starting a screen; it replaces the transition just begun.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Whether the screen may be closed by a slide; the main screen says no.
	 */
	public boolean isSupportSlide() {
		return true;
	}
}
