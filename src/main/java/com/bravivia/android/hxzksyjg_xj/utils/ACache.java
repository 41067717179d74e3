package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small string cache kept as one file per key in the app's cache folder ("ACache"), so values
 * outlive the process.
 */
public class ACache {

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// Creates the folder on first use; files already in it are kept.
		dir.mkdirs();
		return new ACache(dir);
	}

	private File file(String key) {
		// The file name is the key's hashCode in decimal, so keys with equal hashes share one
		// file.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * Stores value under key, replacing an earlier value.
	 */
	public void put(String key, String value) {
		OutputStream out = null;
		try {
			// Opening the file empties it, so a write that fails leaves the value empty or cut
			// short.
			out = new FileOutputStream(file(key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * The value stored under key, or null when there is none.
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			// Sized from the length read once; if the file comes up short, the loop stops at end
			// of stream.
			byte[] data = new byte[(int) f.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			// Only the bytes actually read are decoded.
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
