package com.bravivia.android.hxzksyjg_xj.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Rows come in like cards: they rise from below and tilt flat as they appear.
 */
public class CardsAnimationAdapter extends AnimationAdapter {

	public CardsAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		// With a parent 800 px high, a row starts 400 px lower and tilted 45 degrees, and both
		// values end at 0. The height is halved with integer division.
		return new Animator[] {
				ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2, 0),
				ObjectAnimator.ofFloat(view, "rotationX", 45, 0) };
	}
}
