package com.bravivia.android.hxzksyjg_xj.domain.model;

import java.util.List;

/**
 * A group of data query categories: its id, its title and its categories (columns).
 */
public class SearchMainModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	/**
	 * The group's categories, shown as rows under its title header; null until set.
	 */
	private List<SearchColumnModel> columnmodel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SearchColumnModel> getColumnmodel() {
		return columnmodel;
	}

	public void setColumnmodel(List<SearchColumnModel> columnmodel) {
		this.columnmodel = columnmodel;
	}
}
