package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.db.ArticleDao;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ArticleDetailView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ArticleDetailView_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Article detail: one ArticleDetailView page per article of "mListModels", opened at "position".
 * Reaching the last page posts 1111 on EventBus; the list screen that opened this one answers with
 * its next page, which is appended here.
 */
@EActivity(R.layout.activity_details)
public class ArticleDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewById(R.id.title)
	protected TextView mTitle;
	@ViewById(R.id.vPager)
	protected ViewPager mViewPager;
	private List<NewsListModel> mListModels;
	private ArticleDao articleDao;
	private DetailPagerAdapter mPagerAdapter;
	/** The pages that exist now, by position. */
	private SparseArray<ArticleDetailView> views = new SparseArray<ArticleDetailView>();
	/** Position of the page shown. */
	private int shown;
	/** Number of articles when the next page was last asked for, so each end asks only once. */
	private int requestedAt = -1;

	@AfterInject
	protected void init() {
		// Registered before any page shows, so the list screen's answer to 1111 is received.
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		articleDao = new ArticleDao(this);
		showProgressDialog();
	}

	@SuppressWarnings("unchecked")
	@AfterViews
	protected void initView() {
		// A copy, so that pages appended here never change the caller's list.
		mListModels = new ArrayList<NewsListModel>(
				(List<NewsListModel>) getIntent().getSerializableExtra("mListModels"));
		shown = getIntent().getExtras().getInt("position");
		String articleTitle = getIntent().getExtras().getString("articleTitle");
		if (articleTitle != null) {
			mTitle.setText(articleTitle);
		}
		mPagerAdapter = new DetailPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		// The position is set before the listener is added, so onPageSelected does not fire for
		// the first page. instantiateItem fills that page, and askNextPage is called here instead.
		mViewPager.setCurrentItem(shown);
		mViewPager.setOnPageChangeListener(this);
		askNextPage(shown);
	}

	/** On the last page, asks the list screen for its next page. */
	private void askNextPage(int position) {
		// With 20 articles, reaching position 19 posts once and sets requestedAt to 20. Coming
		// back to 19 posts nothing more. If the answer grows the list to 40, position 39 asks
		// again. An empty answer leaves the size at 20, so no further request is made.
		if (position == mListModels.size() - 1 && requestedAt != mListModels.size()) {
			requestedAt = mListModels.size();
			EventBus.getDefault().post(Integer.valueOf(1111));
		}
	}

	/** The next page of the list, posted back by the list screen. */
	public void onEventMainThread(List<NewsListModel> list) {
		// New articles go on the end, so existing positions keep their articles.
		// notifyDataSetChanged lets getCount grow.
		mListModels.addAll(list);
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageSelected(int position) {
		shown = position;
		// Only pages the pager keeps alive are in views. A neighbour page stays empty until it is
		// selected, then it is filled here.
		ArticleDetailView view = views.get(position);
		if (view != null) {
			view.setData(mListModels.get(position));
		}
		askNextPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Click(R.id.back)
	protected void onBack() {
		finish();
	}

	@Click(R.id.btn_collect)
	protected void onCollect() {
		// shown is the selected position. A false result from addArticle is reported as already
		// collected.
		if (articleDao.addArticle(mListModels.get(shown))) {
			showToast("收藏成功");
		} else {
			showToast("已收藏");
		}
	}

	@Click(R.id.btn_textsize)
	protected void onTextSize() {
		Dialog dialog = DialogUtil.createArticleFontDialog(this);
		// The page shown is drawn again at the size chosen.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				ArticleDetailView view = views.get(shown);
				if (view != null) {
					view.setData(mListModels.get(shown));
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private class DetailPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListModels.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object instantiateItem returns is the page view itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ArticleDetailView view = ArticleDetailView_.build(ArticleDetailActivity.this);
			// views tracks live pages by position. destroyItem drops the entry, so views.get may
			// return null.
			views.put(position, view);
			container.addView(view);
			// Only the page on screen is filled when built. Other pages are filled by
			// onPageSelected.
			if (position == shown) {
				view.setData(mListModels.get(position));
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			views.remove(position);
		}
	}
}
