package com.bravivia.android.hxzksyjg_xj.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InputStreamUtil {

	/**
	 * Reads the stream to its end as text in the given encoding and closes it. A read error
	 * returns what was read before it ("" for a missing stream).
	 */
	public static String changeInputStream(InputStream inputStream, String encode) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String result = "";
		try {
			// Reads in 4 KB chunks, keeping only the bytes each read returned.
			byte[] data = new byte[4096];
			int len;
			while ((len = inputStream.read(data)) != -1) {
				out.write(data, 0, len);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An unknown encoding leaves the result "" instead of throwing.
			result = new String(out.toByteArray(), encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
