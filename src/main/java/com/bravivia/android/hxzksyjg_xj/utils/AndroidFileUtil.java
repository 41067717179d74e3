package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Builds the intent that opens a downloaded file in an app that views its type.
 */
public class AndroidFileUtil {

	/**
	 * @return an ACTION_VIEW intent for the file with the MIME type of its extension ("*&#47;*"
	 * when the extension is unknown), or null when there is no such file
	 */
	public static Intent openFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		String name = file.getName();
		// Text after the last dot, lower-cased for the MIME lookup; a name without a dot uses the
		// whole name, e.g. "README" looks up "readme".
		String end = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		if (type == null) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Needed when the intent is started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
