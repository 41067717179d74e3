/*
 * Serializable bean for one article, with eight string fields that each have a getter and setter.
 * ArticleDao saves and reads it column for column, so a new field needs a column in the article
 * table and code in both DAO methods.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

import java.io.Serializable;

/**
 * One article of a list (headline, category list, search, favourites).
 */
public class NewsListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ArticleDao uses this as the unique key of a favourite.
	 */
	private String id;
	private String title;
	private String time;
	private String url;
	private String content;
	/**
	 * count is text here and in the table, so no number parsing happens on save or load.
	 */
	private String count;
	private String imgUrl;
	private String currentChannel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCurrentChannel() {
		return currentChannel;
	}

	public void setCurrentChannel(String currentChannel) {
		this.currentChannel = currentChannel;
	}
}
