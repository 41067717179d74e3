/*
 * A QuickAction whose title always comes from a string resource, read through the inherited
 * two-argument constructor; it adds no behaviour of its own.
 */
package com.bravivia.android.hxzksyjg_xj.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;

public class MyQuickAction extends QuickAction{
	private static final ColorFilter BLACK_CF = new LightingColorFilter(Color.BLACK, Color.BLACK);


	public MyQuickAction(Context ctx, int titleId) {
		super(ctx, titleId);
	}
}
