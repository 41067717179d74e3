/*
 * Dots are drawn for SliderLayout, which calls update with the slider count and the current
 * position on a page change, on a data change and when the indicator is swapped. Dot views are
 * rebuilt only when the count differs; otherwise only their images change.
 */
package com.bravivia.android.hxzksyjg_xj.widget.viewimage.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivia.android.hb.syjg.R;

/**
 * A row of dots, one per slider page, with the current page's dot marked.
 */
public class PagerIndicator extends LinearLayout {

	public enum IndicatorVisibility {
		Visible, Invisible
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows count dots and marks the one at current.
	 */
	public void update(int count, int current) {
		// Rebuild only when the count changes, e.g. after addSlider; with a count of 0 every dot
		// is removed.
		if (getChildCount() != count) {
			removeAllViews();
			// A 3 dp margin on each side, in pixels: on a density-2 screen Math.round(6.0) gives
			// 6.
			int margin = Math.round(3 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(getContext());
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, margin, margin, margin);
				addView(dot, params);
			}
		}
		// A current outside 0..count-1 leaves every dot in the normal image.
		for (int i = 0; i < count; i++) {
			((ImageView) getChildAt(i)).setImageResource(i == current ? R.drawable.gg_icon_dot_selected
					: R.drawable.gg_icon_dot_normal);
		}
	}

	public void setIndicatorVisibility(IndicatorVisibility visibility) {
		// INVISIBLE keeps the row's space in the layout, unlike GONE.
		setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
	}
}
