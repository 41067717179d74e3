/*
 * Collects six text details of a medicine through setters; this class defines no getters for them.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * The details of one medicine: its name, maker, city, phone, address and description.
 */
public class MedicineDetailModel extends BaseModel {

	/**
	 * Version id for serializing this subclass.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a string, tel included, so leading zeros or a plus sign are kept.
	 */
	private String medicineName;
	private String factoryName;
	private String cityName;
	private String tel;
	private String address;
	private String info;

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
