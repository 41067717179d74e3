package com.bravivia.android.hxzksyjg_xj.widget.viewimage.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * One page of a SliderLayout: an image with a description; a tap on the page goes to its
 * listener. The bundle carries whatever the caller wants to find again on a tap.
 */
public abstract class BaseSliderView {

	public enum ScaleType {
		Fit(ImageView.ScaleType.FIT_XY);

		final ImageView.ScaleType imageScaleType;

		ScaleType(ImageView.ScaleType imageScaleType) {
			this.imageScaleType = imageScaleType;
		}
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	/**
	 * One bundle lives for the whole life of the slider and is handed out as is. What a caller
	 * puts in is there when the tap listener reads it.
	 */
	private final Bundle mBundle = new Bundle();
	private String mDescription;
	private int mImageRes;
	/**
	 * Fit stretches the image to fill the page, ignoring its aspect ratio.
	 */
	private ScaleType mScaleType = ScaleType.Fit;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		this.mContext = context;
	}

	/**
	 * The setters return this, so a slider can be built in one chained expression.
	 */
	public BaseSliderView description(String description) {
		this.mDescription = description;
		return this;
	}

	public String getDescription() {
		return mDescription;
	}

	/**
	 * The page's image, a drawable resource.
	 */
	public BaseSliderView image(int res) {
		this.mImageRes = res;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		this.mScaleType = scaleType;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.mOnSliderClickListener = listener;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/**
	 * Builds the page's view.
	 */
	public abstract View getView();

	/**
	 * Shows the image in target and sends a tap on the page view to the listener.
	 */
	protected void bindEventAndShow(View page, ImageView target) {
		// getView implementations must call this; otherwise the page shows no image and ignores
		// taps.
		target.setImageResource(mImageRes);
		target.setScaleType(mScaleType.imageScaleType);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after the view was built still gets
				// the tap.
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
	}
}
