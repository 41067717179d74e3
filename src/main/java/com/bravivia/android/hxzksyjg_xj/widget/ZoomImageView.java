/*
 * Shows one image that is fitted and centred when the view gets its size, then scaled by pinch
 * gestures. matrix holds the current transform and fitScale its scale at fit. onScale multiplies
 * matrix around the gesture's focus, clamped between fitScale and four times it.
 */
package com.bravivia.android.hxzksyjg_xj.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image view that starts centred to fit and zooms with two fingers (between 1x and 4x of the
 * fitted size).
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float fitScale = 1f;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a drawable or a real size there is nothing to fit; a drawable set later is
		// fitted only at the next size change.
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		// Fit the image into the view and centre it.
		RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.setRectToRect(image, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		float[] values = new float[9];
		matrix.getValues(values);
		// CENTER scales both axes alike, so the X scale stands for the whole zoom.
		fitScale = values[Matrix.MSCALE_X];
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Every touch is consumed, so the detector sees the whole gesture.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		float factor = detector.getScaleFactor();
		// Keep the scale within [fit, fit * MAX_SCALE].
		if (scale * factor < fitScale) {
			// For example, with fitScale 0.5, scale 0.6 and factor 0.5, the product 0.3 is too
			// small, so factor becomes 0.5/0.6 and the zoom lands exactly at 0.5.
			factor = fitScale / scale;
		} else if (scale * factor > fitScale * MAX_SCALE) {
			factor = fitScale * MAX_SCALE / scale;
		}
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
