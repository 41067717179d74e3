package com.bravivia.android.hxzksyjg_xj.config;

public class Urls {

	private static final String BASE_URL = "http://www.agency-portal.example:8888/wbpp/";

	/**
	 * Article services.
	 */
	public static String getNewUrl(String method) {
		// method is appended unchanged, with no slash or encoding added.
		return BASE_URL + method;
	}

	/**
	 * Data search services; with ISTEST 0 they are on the same portal.
	 */
	public static String getUrlTest(String method) {
		// With the same base, this gives the same URL as getNewUrl for the same method.
		return BASE_URL + method;
	}
}
