package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * A directly affiliated unit: its name and web address.
 */
public class ZhiShuDanWeiModel {

	/**
	 * Unlike the other models this does not extend BaseModel and has no serialVersionUID.
	 */
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
