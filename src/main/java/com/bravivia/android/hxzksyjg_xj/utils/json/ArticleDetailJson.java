package com.bravivia.android.hxzksyjg_xj.utils.json;

import org.json.JSONObject;

/**
 * Reads the QueryArtRecord answer: one article record (a JSON object) with the fields of the
 * list rows, "title", "publishdate", "source" and "content".
 */
public class ArticleDetailJson {

	public static String parseJsonObject(String result) throws Exception {
		// Each accessor parses the whole answer again; a missing field gives "" and malformed JSON
		// throws.
		return record(result).optString("content", "");
	}

	public static String parseJsonTitle(String result) throws Exception {
		return record(result).optString("title", "");
	}

	public static String parseJsonTime(String result) throws Exception {
		return record(result).optString("publishdate", "");
	}

	public static String parseJsonUrl(String result) throws Exception {
		return record(result).optString("source", "");
	}

	private static JSONObject record(String result) throws Exception {
		// The answer must be a single JSON object, not an array.
		return new JSONObject(result);
	}
}
