package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * One field of a record: its name and its content.
 */
public class SearchDetailsModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Either may be null; SearchDetailsAdapter passes both to setText unchanged.
	 */
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
