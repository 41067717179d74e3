/*
 * One milk product row: id has only a setter, and the other four strings each have a getter and
 * setter.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One milk product from a milk query result list.
 */
public class MilkModel extends BaseModel {

	/**
	 * Fixes the version of the serialized form, so added fields stay compatible with stored
	 * copies.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String cpname;
	private String gg;
	private String scrq;
	private String qymc;

	public void setId(String id) {
		this.id = id;
	}

	public String getCpname() {
		return cpname;
	}

	public void setCpname(String cpname) {
		this.cpname = cpname;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		this.gg = gg;
	}

	public String getScrq() {
		return scrq;
	}

	public void setScrq(String scrq) {
		this.scrq = scrq;
	}

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}
}
