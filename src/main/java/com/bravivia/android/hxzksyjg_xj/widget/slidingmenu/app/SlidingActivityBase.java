/*
 * Declares what an activity hosting a SlidingMenu offers: setting the view shown behind the
 * content, showing the content, the menu or the secondary menu, toggling, enabling sliding of the
 * action bar, and reaching the menu itself.
 */
package com.bravivia.android.hxzksyjg_xj.widget.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.bravivia.android.hxzksyjg_xj.widget.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

    void setBehindContentView(int layoutResID);

    void setBehindContentView(View view);

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean isSlidingEnabled);

    void toggle();

    SlidingMenu getSlidingMenu();
}
