package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One data query category: the server's table id (subId), its name and whether the category
 * list shows it.
 */
public class SearchColumnModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int subId;
	private String itemName;
	/**
	 * show starts false, so a category stays hidden until setShow(true).
	 */
	private boolean show;

	public int getSubId() {
		return subId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
