/*
 * Hooks that SliderLayout's animate calls in order on a page change: prepare leave, disappear,
 * prepare show, appear. Both pages' description_layout is hidden first; only the arriving one is
 * shown again and slid in.
 */
package com.bravivia.android.hxzksyjg_xj.widget.viewimage.Animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bravivia.android.hb.syjg.R;

/**
 * Hides a page's description while it leaves and slides the arriving page's description up
 * from the bottom edge.
 */
public class DescriptionAnimation implements BaseAnimationInterface {

	@Override
	public void onPrepareCurrentItemLeaveScreen(View current) {
		current.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCurrentItemDisappear(View view) {
	}

	@Override
	public void onPrepareNextItemShowInScreen(View next) {
		next.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onNextItemAppear(View view) {
		View description = view.findViewById(R.id.description_layout);
		description.setVisibility(View.VISIBLE);
		// Animates translationY from the description's own height to 0 over 400 ms, so a 60 px
		// description starts just below its resting place; before layout its height is 0 and it
		// does not move.
		ObjectAnimator.ofFloat(description, "translationY", description.getHeight(), 0).setDuration(400).start();
	}
}
