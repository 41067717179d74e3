package com.bravivia.android.hxzksyjg_xj.widget.viewimage.Animations;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.Indicators.PagerIndicator;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: a ViewPager of BaseSliderView pages with a PagerIndicator; it moves on to the next
 * page every few seconds while it is on screen, wrapping round to the first.
 */
public class SliderLayout extends RelativeLayout {

	/** How pages move; Default is the ViewPager's plain slide. */
	public enum Transformer {
		Default
	}

	/** Where the indicator sits; each names an indicator of the slider_layout layout. */
	public enum PresetIndicators {
		Right_Bottom(R.id.default_bottom_right_indicator);

		final int id;

		PresetIndicators(int id) {
			this.id = id;
		}
	}

	/**
	 * Milliseconds between automatic page moves.
	 */
	private static final long CYCLE_DELAY = 4000;

	private final ViewPager mViewPager;
	private PagerIndicator mIndicator;
	private BaseAnimationInterface mCustomAnimation;
	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private int mCurrent;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			// With fewer than two pages nothing moves, but the runnable still reschedules itself.
			if (mSliders.size() > 1) {
				// The modulo wraps round: with 3 pages, page 2 moves on to page 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
			}
			// The cycle reposts itself, so it runs until onDetachedFromWindow removes it.
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.slider_layout, this, true);
		mViewPager = (ViewPager) findViewById(R.id.daimajia_slider_viewpager);
		mIndicator = (PagerIndicator) findViewById(PresetIndicators.Right_Bottom.id);
		mViewPager.setAdapter(new SliderAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// This must run before mCurrent is updated, because the leaving page is the old
				// value.
				animate(mCurrent, position);
				mCurrent = position;
				mIndicator.update(mSliders.size(), position);
			}
		});
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		dataChanged();
	}

	public void removeAllSliders() {
		mSliders.clear();
		// This is reset so that the next page change does not animate from a position that no
		// longer exists.
		mCurrent = 0;
		dataChanged();
	}

	/**
	 * Default is the only value, so the argument is not read.
	 */
	public void setPresetTransformer(Transformer transformer) {
		// Default: no transformation beyond the ViewPager's own slide.
		mViewPager.setPageTransformer(false, null);
	}

	public void setPresetIndicator(PresetIndicators preset) {
		// The newly chosen indicator is filled at once. Only this one is updated from now on.
		mIndicator = (PagerIndicator) findViewById(preset.id);
		mIndicator.update(mSliders.size(), mViewPager.getCurrentItem());
	}

	/**
	 * Hooks run on the leaving and the arriving page whenever the page changes.
	 */
	public void setCustomAnimation(BaseAnimationInterface animation) {
		this.mCustomAnimation = animation;
	}

	public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
		mIndicator.setIndicatorVisibility(visibility);
	}

	private void dataChanged() {
		// getItemPosition answers POSITION_NONE, so this destroys and rebuilds every page.
		mViewPager.getAdapter().notifyDataSetChanged();
		mIndicator.update(mSliders.size(), mViewPager.getCurrentItem());
	}

	private void animate(int from, int to) {
		if (mCustomAnimation == null) {
			return;
		}
		// Tags are the Integer positions set by instantiateItem. Positions whose pages are not
		// built give null and are skipped.
		View current = mViewPager.findViewWithTag(from);
		View next = mViewPager.findViewWithTag(to);
		if (current != null) {
			mCustomAnimation.onPrepareCurrentItemLeaveScreen(current);
			mCustomAnimation.onCurrentItemDisappear(current);
		}
		if (next != null) {
			mCustomAnimation.onPrepareNextItemShowInScreen(next);
			mCustomAnimation.onNextItemAppear(next);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach posts one cycle and each detach removes it, so a shown slider runs at most
		// one cycle.
		postDelayed(mCycle, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}

	/** One page per slider; each page view is tagged with its position. */
	private class SliderAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt whenever the sliders change.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// getView builds a new view on each call. After a data change every page gets a fresh
			// view and tag.
			View page = mSliders.get(position).getView();
			page.setTag(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
