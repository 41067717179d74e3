/*
 * Parent for the request classes; value() turns a key and a value into an Apache NameValuePair
 * request parameter.
 */
package com.bravivia.android.hxzksyjg_xj.domain;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseLogic {

	protected Context context;
	
	public NameValuePair value(String key, String values) {
		return new BasicNameValuePair(key, values);
	}
}
