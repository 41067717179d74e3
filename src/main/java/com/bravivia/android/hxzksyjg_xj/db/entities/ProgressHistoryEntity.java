/*
 * Plain holder for one progress search record; each of its four fields has a getter and setter and
 * nothing more.
 */
package com.bravivia.android.hxzksyjg_xj.db.entities;

import java.util.Date;

/**
 * 进度查询记录: one searched acceptance number with its product name, saved through DbUtils.
 */
public class ProgressHistoryEntity extends BaseEntity {

	private String name;
	private String accepted;
	private String typeId;
	/**
	 * Date is mutable, so the getter hands out the same object the entity holds.
	 */
	private Date time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccepted() {
		return accepted;
	}

	public void setAccepted(String accepted) {
		this.accepted = accepted;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
