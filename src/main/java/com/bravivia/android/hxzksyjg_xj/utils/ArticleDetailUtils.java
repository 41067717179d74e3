/*
 * Cuts an article body out of an HTML page, taking the text between the ContentStart and
 * ContentEnd meta tags.
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import com.bravivia.android.hxzksyjg_xj.config.Configs;

public class ArticleDetailUtils {

	public static String spliString(String result) {

		String content = "";
		try {

			if (!"".equals(result)) {

				// A missing start or end marker makes the index or substring throw; the catch then
				// returns an empty string, as it does for null input.
				String contentStart = result.split("<meta name=\"ContentStart\"/>")[1];
				int contentEnd = contentStart.indexOf("<meta name=\"ContentEnd\"/>");
				content = contentStart.substring(0, contentEnd);

				if (Configs.ISTEST == 1) {
					content = content.replace("src=\"/", "src=\"http://203.0.113.10/");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
}
