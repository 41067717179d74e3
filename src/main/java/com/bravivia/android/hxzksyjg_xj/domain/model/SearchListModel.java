package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One hit of a data query: the record id, its summary text, the total number of hits the server
 * reports for the query, and the category name.
 */
public class SearchListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	/**
	 * count is the query's total, not this hit's position; as an int it is 0 until set.
	 */
	private int count;
	private String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
