/*
 * Draws a thin bar in three parts along one line: the blue reached part, the percentage text, then
 * the grey unreached part. setProgress stores a value and schedules a redraw. onMeasure sets the
 * height to the taller of the text and the bar, and onDraw lays the parts out between the padding
 * edges.
 */
package com.bravivia.android.hxzksyjg_xj.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A flat progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

	private static final int MAX = 100;

	private int mProgress = 0;
	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mBarHeight;
	private final float mTextOffset;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBarHeight = dp(2);
		mTextOffset = dp(3);
		mReachedPaint.setColor(0xFF3498DB);
		mUnreachedPaint.setColor(0xFFCCCCCC);
		mTextPaint.setColor(0xFF3498DB);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Values outside 0..100 are ignored. Safe to call from any thread.
	 */
	public void setProgress(int progress) {
		if (progress >= 0 && progress <= MAX) {
			mProgress = progress;
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// descent minus ascent is the full text height, because ascent is negative.
		int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
		int height = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// The text width and both gaps are kept out of the track so the text always fits. For
		// example, a 300px span, 30px text and 6px gaps leave 258px, so 50% ends 129px in.
		float reachedEnd = left + (right - left - textWidth - 2 * mTextOffset) * mProgress / MAX;
		if (mProgress > 0) {
			canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
		}
		// At 0 no reached bar is drawn and the text starts at the left edge.
		float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
		canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
		float unreachedStart = textStart + textWidth + mTextOffset;
		// At 100 the text ends one gap before right, so unreachedStart equals right and no grey
		// part is drawn.
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
		}
	}
}
