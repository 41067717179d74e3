/*
 * Each getView call inflates a new render_type_text page, so each page the slider adapter
 * instantiates is a fresh view; BaseSliderView then binds the image and the tap listener to it.
 */
package com.bravivia.android.hxzksyjg_xj.widget.viewimage.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;

/**
 * A slider page with its description written over the bottom of the image.
 */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		View page = LayoutInflater.from(mContext).inflate(R.layout.render_type_text, null);
		ImageView target = (ImageView) page.findViewById(R.id.daimajia_slider_image);
		TextView description = (TextView) page.findViewById(R.id.description);
		// A null description leaves the text view empty.
		description.setText(getDescription());
		bindEventAndShow(page, target);
		return page;
	}
}
