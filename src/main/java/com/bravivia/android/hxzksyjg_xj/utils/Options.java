package com.bravivia.android.hxzksyjg_xj.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options for Universal Image Loader.
 */
public class Options {

	/** Options for loading list and detail images: cached in memory and on disk. */
	public static DisplayImageOptions getListOptions() {
		// RGB_565 takes 2 bytes per pixel instead of 4, halving memory but dropping transparency.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
