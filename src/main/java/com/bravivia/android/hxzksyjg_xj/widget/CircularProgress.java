package com.bravivia.android.hxzksyjg_xj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round spinner that turns while it is shown (the platform's indeterminate circle).
 */
public class CircularProgress extends ProgressBar {

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Always indeterminate: there is no progress value to show.
		setIndeterminate(true);
	}
}
