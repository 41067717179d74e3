/*
 * Declares hooks for a transition between items: preparing the current view to leave and
 * disappear, and the next view to show and appear.
 */
package com.bravivia.android.hxzksyjg_xj.widget.viewimage.Animations;

import android.view.View;

public interface BaseAnimationInterface {

	public void onPrepareCurrentItemLeaveScreen(View current);

	public void onCurrentItemDisappear(View view);

	public void onPrepareNextItemShowInScreen(View next);

	public void onNextItemAppear(View view);
}
