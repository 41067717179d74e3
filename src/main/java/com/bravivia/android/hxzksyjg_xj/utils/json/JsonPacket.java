package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the JSON parsers: field reads that give a default when the field is missing.
 */
public class JsonPacket {

	protected Context context;

	public JsonPacket(Context context) {
		this.context = context;
	}

	protected String getString(String key, JSONObject jsonObject) {
		// A missing field gives "".
		return jsonObject.optString(key, "");
	}

	protected int getInt(String key, JSONObject jsonObject) {
		// A number sent as text also reads, e.g. "12" gives 12; a missing field gives 0.
		return jsonObject.optInt(key, 0);
	}

	protected boolean getBoolean(String key, JSONObject jsonObject) {
		return jsonObject.optBoolean(key, false);
	}
}
