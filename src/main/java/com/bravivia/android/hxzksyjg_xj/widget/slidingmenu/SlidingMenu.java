package com.bravivia.android.hxzksyjg_xj.widget.slidingmenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content: showMenu slides the content to the right so that four
 * fifths of the menu shows, showContent slides it back.
 */
public class SlidingMenu extends FrameLayout {

	private View mMenu;
	private View mContent;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** The view behind the content. */
	public void setMenu(View menu) {
		// The old menu is taken out before the new one goes in, so setMenu can be called again
		// without leaving two menus in the layout.
		removeView(mMenu);
		mMenu = menu;
		// Index 0 keeps the menu beneath the content, whichever of the two is set first.
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The view above the menu. */
	public void setContent(View content) {
		removeView(mContent);
		mContent = content;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * setContent must have been called first.
	 */
	public void showMenu() {
		mMenuShowing = true;
		// Multiplying before dividing keeps the fraction exact in integers. On a 1080-pixel-wide
		// layout the content moves 1080 * 4 / 5 = 864 pixels.
		mContent.animate().translationX(getWidth() * 4 / 5);
	}

	public void showContent() {
		mMenuShowing = false;
		mContent.animate().translationX(0);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}
}
