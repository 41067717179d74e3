/*
 * Draws a dark grey disc, then a blue wedge that starts at the top and grows clockwise with
 * progress, then optional white text in the centre. Each setter stores its value and invalidates,
 * so the next onDraw repaints from the fields.
 */
package com.bravivia.android.hxzksyjg_xj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a pie filled clockwise from the top up to the progress (0-100), with
 * an optional text in its middle.
 */
public class ProgressPieView extends View {

	private int progress = 0;
	private String text;
	private boolean showText = true;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ProgressPieView(Context context) {
		this(context, null);
	}

	public ProgressPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.DKGRAY);
		progressPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// This is 14sp, because scaledDensity follows the user's font size setting.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		oval.set(0, 0, getWidth(), getHeight());
		canvas.drawOval(oval, backgroundPaint);
		// The start angle of -90 is the top, and the sweep is progress times 3.6 degrees: 25 gives
		// 90, a quarter of the disc. Progress is not clamped here.
		canvas.drawArc(oval, -90, 360f * progress / 100, true, progressPaint);
		if (showText && text != null) {
			// Baseline that centres the text vertically: ascent is negative, so subtracting half
			// of descent plus ascent moves the text down to the middle.
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, textPaint);
		}
	}
}
