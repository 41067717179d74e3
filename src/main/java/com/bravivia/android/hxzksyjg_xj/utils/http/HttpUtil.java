package com.bravivia.android.hxzksyjg_xj.utils.http;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.utils.InputStreamUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.NameValuePair;

public class HttpUtil {

	/**
	 * GET of url with the pairs as its query string; returns the body as UTF-8 text. The values
	 * go in as given: the callers URL-encode (UTF-8) the ones that carry free text.
	 */
	public static String getByHttpClient(Context context, String url, NameValuePair... params) throws Exception {
		StringBuilder sb = new StringBuilder(url);
		for (int i = 0; i < params.length; i++) {
			// The url must carry no query of its own: the first pair always opens one with '?'.
			sb.append(i == 0 ? '?' : '&');
			sb.append(params[i].getName()).append('=').append(params[i].getValue());
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
		// 10 s to connect and 20 s waiting for data; a timeout throws to the caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			return InputStreamUtil.changeInputStream(conn.getInputStream(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
