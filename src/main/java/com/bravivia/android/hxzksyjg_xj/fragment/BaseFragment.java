/*
 * Forwards each helper call of a tab fragment (network check, toasts, progress dialog, string
 * cache) to the BaseActivity it is attached to, and keeps no state of its own.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.app.Fragment;

import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;

/**
 * Base of the tabs' fragments: the BaseActivity helpers of the activity they are in.
 */
public class BaseFragment extends Fragment {

	public BaseActivity getMyActivity() {
		// Every helper needs the fragment attached to a BaseActivity, or this cast or the call on
		// its result fails.
		return (BaseActivity) getActivity();
	}

	public boolean hasNetWork() {
		return getMyActivity().hasNetWork();
	}

	public void showToast(String msg) {
		getMyActivity().showToast(msg);
	}

	public void showCustomToast(String msg) {
		getMyActivity().showCustomToast(msg);
	}

	public void showProgressDialog() {
		getMyActivity().showProgressDialog();
	}

	public void dismissProgressDialog() {
		getMyActivity().dismissProgressDialog();
	}

	public String getCacheStr(String key) {
		return getMyActivity().getCacheStr(key);
	}

	public void setCacheStr(String key, String value) {
		getMyActivity().setCacheStr(key, value);
	}
}
