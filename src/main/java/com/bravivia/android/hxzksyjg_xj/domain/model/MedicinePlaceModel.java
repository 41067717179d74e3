package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One place where a medicine is sold, with how many days ago it was seen and its price.
 */
public class MedicinePlaceModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String pjid;
	private String qyid;
	private String place;
	/**
	 * count and price stay strings; compared as text, "10" sorts before "9".
	 */
	private String count;
	private String price;

	public void setPjid(String pjid) {
		this.pjid = pjid;
	}

	public void setQyid(String qyid) {
		this.qyid = qyid;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
