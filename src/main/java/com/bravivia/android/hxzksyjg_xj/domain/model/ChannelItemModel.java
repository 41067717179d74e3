/*
 * Carries one channel row between ChannelDao and the home grid; its five fields match the channel
 * table's columns one for one.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One channel of a home grid: selected 1 is "mine", any other value "others" of its typeId.
 */
public class ChannelItemModel {

	private int id;
	private String name;
	private int orderId;
	/**
	 * Unlike the other fields this one is boxed, so it can be null; getSelected returns it as is,
	 * and unboxing a null throws NullPointerException.
	 */
	private Integer selected;
	private int typeId;

	public ChannelItemModel() {
	}

	/**
	 * Takes selected as an int, which is boxed on assignment.
	 */
	public ChannelItemModel(int id, String name, int orderId, int selected, int typeId) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.typeId = typeId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
