/*
 * Builds the home-page image carousel from a list of news items and opens an item's detail page
 * when its slide is tapped. After the layout is inflated, initView sizes the slider from the
 * screen height. setData then replaces every slide with one per item for the first four items,
 * each pairing a title with a fixed drawable and tagged with its index. onSliderClick reads that
 * index back to find the item, so setData must run before any tap. The indicator starts hidden and
 * a one-shot timer shows it a second later.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.activity.HomeArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.ScreenUtils;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.Animations.DescriptionAnimation;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.Animations.SliderLayout;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.Indicators.PagerIndicator;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.SliderTypes.BaseSliderView;
import com.bravivia.android.hxzksyjg_xj.widget.viewimage.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.head_home)
public class HomeHeadView extends RelativeLayout implements BaseSliderView.OnSliderClickListener {
	@ViewById(R.id.slider)
	protected SliderLayout mDemoSlider;
	private TextSliderView textSliderView;
	private final Context context;
	private List<NewsListModel> mListModels;

	public HomeHeadView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化
	 */
	@AfterViews
	public void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height is four ninths of the screen height minus 96 dp, in integer steps that divide
		// before multiplying: for a 1920 px screen where 96 dp is 288 px, (1920 - 288) / 9 = 181,
		// times 4 gives 724 px. The context must be a BaseActivity for the cast.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (dm.heightPixels - ScreenUtils.convertDpToPixel(context, 96)) / 9 * 4);
		mDemoSlider.setLayoutParams(params);
	}

	public void setData(List<NewsListModel> mListModel) {
		mDemoSlider.removeAllSliders();
		// Copying into a new list keeps the click lookups tied to the items that were shown, even
		// if the caller's list changes later.
		this.mListModels = new ArrayList<NewsListModel>();
		this.mListModels.addAll(mListModel);
		// Exactly four slides are built, so the list must hold at least four items or get throws
		// IndexOutOfBoundsException; items past the fourth are ignored.
		for (int i = 0; i < 4; i++) {
			String name = mListModels.get(i).getTitle();
			textSliderView = new TextSliderView(context);
			textSliderView.description(name).image(getImage(i)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
			// The index stored under "id" is what onSliderClick uses to find this slide's item in
			// mListModels.
			textSliderView.getBundle().putInt("id", i);
			mDemoSlider.addSlider(textSliderView);
		}
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
		final Timer mResumingTimer = new Timer();
		final TimerTask mResumingTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread; showIndicator() is @UiThread so the view change is posted to
				// the main thread. The timer's thread ends with its one task.
				showIndicator();
				mResumingTimer.cancel();
			}
		};
		mResumingTimer.schedule(mResumingTask, 1000);
	}

	@UiThread
	void showIndicator() {
		mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
	}

	/**
	 * Indexes 0 to 2 map to the first three drawables; every other value, including 3 and
	 * negatives, gets the fourth.
	 */
	public int getImage(int i) {
		int image = 0;
		if (i == 0) {
			image = R.drawable.home_img1;
		} else if (i == 1) {
			image = R.drawable.home_img2;
		} else if (i == 2) {
			image = R.drawable.home_img3;
		} else {
			image = R.drawable.home_img4;
		}
		return image;
	}

	/**
	 * 轮播点击监听
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		// "id" is the position set in setData, so the tapped slide opens the same item whose title
		// it shows.
		NewsListModel newsListModel = mListModels.get(slider.getBundle().getInt("id"));
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsListModel", newsListModel);
		((BaseActivity) context).openActivity(HomeArticleDetailActivity_.class, bundle, 0);
	}
}
