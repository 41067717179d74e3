/*
 * One row of a medicine result list: id has only a setter, and the other four fields each have a
 * getter and setter.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One medicine from a medicine query result list.
 */
public class MedicineQueryResultModel extends BaseModel {

	/**
	 * Pins the serialized form, so adding fields does not break reading copies stored earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String ypmc;
	private String scqy;
	private String pzwh;
	private String gg;

	public void setId(String id) {
		this.id = id;
	}

	public String getYpmc() {
		return ypmc;
	}

	public void setYpmc(String ypmc) {
		this.ypmc = ypmc;
	}

	public String getScqy() {
		return scqy;
	}

	public void setScqy(String scqy) {
		this.scqy = scqy;
	}

	public String getPzwh() {
		return pzwh;
	}

	public void setPzwh(String pzwh) {
		this.pzwh = pzwh;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		this.gg = gg;
	}
}
