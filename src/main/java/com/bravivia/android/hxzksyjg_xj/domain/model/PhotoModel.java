package com.bravivia.android.hxzksyjg_xj.domain.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A photo attached to a report: the image file and where and when it was taken.
 */
public class PhotoModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * All fields are final, so a PhotoModel does not change after construction.
	 */
	private final String filePath;
	private final String address;
	private final double latitude;
	private final double longitude;
	private final String time;

	public PhotoModel(String filePath, String address, double latitude, double longitude, String time) {
		this.filePath = filePath;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
	}

	/**
	 * Decodes the image file; null when the file is missing or not an image.
	 */
	public Bitmap getFileBitmap() {
		// Decodes the whole file at full size on every call; nothing is cached.
		return BitmapFactory.decodeFile(filePath);
	}

	public String getFilePath() {
		return filePath;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTime() {
		return time;
	}
}
