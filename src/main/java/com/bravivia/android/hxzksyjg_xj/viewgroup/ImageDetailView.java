/*
 * Shows one page of an image viewer: the address is rewritten into a scheme the Universal Image
 * Loader accepts, the bitmap is loaded, and on success a zoomable image view holding it is added.
 * While loading, the progress pie shows the percentage received and is hidden once the load
 * completes, fails or is cancelled; the page counter shows the one-based position over the total.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.Options;
import com.bravivia.android.hxzksyjg_xj.utils.StringUtils;
import com.bravivia.android.hxzksyjg_xj.widget.ProgressPieView;
import com.bravivia.android.hxzksyjg_xj.widget.ZoomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 图片详情里面的页码
 */
@EViewGroup(R.layout.item_image)
public class ImageDetailView extends RelativeLayout implements ImageLoadingListener, ImageLoadingProgressListener {
	@ViewById(R.id.current_page)
	protected TextView mCurrentPage;
	@ViewById(R.id.progressPieView)
	protected ProgressPieView mProgressPieView;
	@ViewById(R.id.ll_imageviewzoom)
	protected RelativeLayout layout;
	/**
	 * Display options are fetched once in the constructor and reused for every load.
	 */
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Context context;

	public ImageDetailView(Context context) {
		super(context);
		this.context = context;
		options = Options.getListOptions();
	}

	public void setImage(String url, int position, int length) {

		if (!StringUtils.isEmpty(url) && url.contains("android_asset")) {
			url = "assets://" + url.substring(url.lastIndexOf("/") + 1, url.length());
		}

		if (!StringUtils.isEmpty(url) && url.contains("yjws")) {
			url = "file://" + url;
		}

		// This inner listener hands the callbacks on to the methods below, which move and hide the
		// progress pie; this view takes the progress. Failures add no view.
		imageLoader.loadImage(url, null, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				ImageDetailView.this.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				ImageDetailView.this.onLoadingComplete(imageUri, view, loadedImage);
				ZoomImageView zoomImageView = new ZoomImageView(context);
				zoomImageView.setImageBitmap(loadedImage);
				// Each successful load adds another ZoomImageView to the layout, so calling
				// setImage twice on one view adds two image views.
				layout.addView(zoomImageView);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				ImageDetailView.this.onLoadingCancelled(imageUri, view);
			}
		}, this);

		// The int addition runs before the string joins, so position 0 with length 5 shows "1/5".
		mCurrentPage.setText(position + 1 + "/" + length);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		mProgressPieView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		mProgressPieView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		mProgressPieView.setVisibility(View.GONE);
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// The percentage is truncated integer math: 512 of 2048 gives 25 and the text "25%"; only
		// a count reaching exactly 100 hides the pie here.
		int currentpro = current * 100 / total;
		if (currentpro == 100) {
			mProgressPieView.setVisibility(View.GONE); // 隐藏
			mProgressPieView.setShowText(false);
		} else {
			mProgressPieView.setVisibility(View.VISIBLE);
			mProgressPieView.setProgress(currentpro);
			mProgressPieView.setText(currentpro + "%");
		}
	}

}
