/*
 * A FrameLayout that, while its inner ViewPager shows the first page, lets an ancestor intercept a
 * rightward horizontal drag, and otherwise keeps touch events for its own children.
 * onFinishInflate finds the ViewPager child once after inflation. dispatchTouchEvent records the
 * down point, sorts each move by its offset from that point, and sets
 * requestDisallowInterceptTouchEvent before passing the event on. isScrolling locks a gesture as
 * vertical until the next up or down event.
 */
package com.bravivia.android.hxzksyjg_xj.widget.gesture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * innerViewPager向左滑动到第一页时，向右拉出新页面
 */
public class EnableChildSlideFrameLayout extends FrameLayout {
	private float lastX; // 上次触摸的X坐标
	private float lastY; // 上次触摸的Y坐标
	private boolean isScrolling = false;
	private ViewPager vp;

	public EnableChildSlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inner ViewPager is the child whose first page this layout watches.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewPager) {
				// With more than one ViewPager child, the last one found is kept.
				vp = (ViewPager) getChildAt(i);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (vp == null) { // 没有ViewPager时按默认方式分发
			ret = super.dispatchTouchEvent(ev);
			return ret;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: // 记录手指按下时的坐标
			lastX = ev.getX();
			lastY = ev.getY();
			isScrolling = false;
			// 通知父控件事件交给自己处理
			requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// lastX and lastY are set only on ACTION_DOWN, so offsets run from the down point;
			// down at x=100, move to x=115, y=104 gives xDiff 15, over both 10 and 4, so the
			// ancestor may take over.
			float xDiff = curX - lastX;
			float yDiff = curY - lastY;
			int currentItem = vp.getCurrentItem();
			if (currentItem == 0) { // 第一页
				if (isScrolling) {
					// 已判定为上下滑动，不再改变拦截状态
				} else if (xDiff > 10 && xDiff > Math.abs(yDiff)) {
					// 限制为向右滑动
					requestDisallowInterceptTouchEvent(false);
					// Returns false without calling super, so this move never reaches the
					// ViewPager.
					return ret;
				} else if (Math.abs(yDiff) > Math.abs(xDiff)
						&& Math.abs(yDiff) > 10) {
					// 限制上下
					isScrolling = true;
					requestDisallowInterceptTouchEvent(true);
				} else if (xDiff < -10 && Math.abs(xDiff) > Math.abs(yDiff)) {
					// 限制向左
					requestDisallowInterceptTouchEvent(true);
				} else {
					requestDisallowInterceptTouchEvent(true);
				}
			} else {
				// On any page but the first, ancestors are always kept from intercepting.
				requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			isScrolling = false;
			break;
		default:
			break;
		}
		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

}
