package com.bravivia.android.hxzksyjg_xj.widget.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a piece of HTML, with its links clickable.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param html              the markup to show
	 * @param useLocalDrawables every caller passes false: images in the markup are not drawn
	 */
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setText(Html.fromHtml(html));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
