package com.bravivia.android.hxzksyjg_xj.domain;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseLogic {

	protected Context activity;
	
	public NameValuePair value(String key, String values) {
		NameValuePair nameValuePair = new BasicNameValuePair(key, values);
		return nameValuePair;
	}
}
