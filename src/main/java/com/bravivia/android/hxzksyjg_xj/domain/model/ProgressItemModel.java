/*
 * One progress list row: id, name and accepted can be set, but only name can be read back.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One row of a progress list.
 */
public class ProgressItemModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String accepted;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAccepted(String accepted) {
		this.accepted = accepted;
	}
}
