/*
 * Immutable value for one shop: the constructor sets four strings, and the getters return them
 * unchanged.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * A shop marker on the map: name, address, phone and distance in meters.
 */
public class MapModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	private final String mShopName;
	private final String mShopAddress;
	private final String mShopPhone;
	/**
	 * Distance is kept as a string, so it must be parsed before any sorting or comparing.
	 */
	private final String mDistance;

	public MapModel(String shopName, String shopAddress, String shopPhone, String distance) {
		this.mShopName = shopName;
		this.mShopAddress = shopAddress;
		this.mShopPhone = shopPhone;
		this.mDistance = distance;
	}

	public String getmShopName() {
		return mShopName;
	}

	public String getmShopAddress() {
		return mShopAddress;
	}

	public String getmShopPhone() {
		return mShopPhone;
	}

	public String getmDistance() {
		return mDistance;
	}
}
