/*
 * Stores favourite articles in SQLite through App's SQLHelper. addArticle writes one row per
 * article, getArticle rebuilds a NewsListModel from every row, and deleteArticle removes rows by
 * the article's id. The id column is UNIQUE, so a duplicate is refused at insert, not checked
 * beforehand.
 */
package com.bravivia.android.hxzksyjg_xj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite articles (table "article", made by SQLHelper), kept in the order they were saved.
 */
public class ArticleDao {

	public static final String TABLE_ARTICLE = "article";
	private SQLHelper helper;

	public ArticleDao(Context context) {
		// Uses the helper held by App, as ChannelDao and HistoryDao do.
		helper = App.getApp().getSQLHelper();
	}

	/**
	 * Saves the article; false when an article with its id is saved already.
	 */
	public boolean addArticle(NewsListModel model) {
		ContentValues values = new ContentValues();
		values.put("id", model.getId());
		values.put("title", model.getTitle());
		values.put("time", model.getTime());
		values.put("url", model.getUrl());
		values.put("content", model.getContent());
		values.put("count", model.getCount());
		values.put("imgUrl", model.getImgUrl());
		values.put("currentChannel", model.getCurrentChannel());
		// With CONFLICT_IGNORE, a duplicate id returns -1 instead of throwing, and that becomes
		// false; other failed inserts also return -1.
		return helper.getWritableDatabase().insertWithOnConflict(TABLE_ARTICLE, null, values,
				SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * All saved articles, oldest first.
	 */
	public List<NewsListModel> getArticle() {
		List<NewsListModel> list = new ArrayList<NewsListModel>();
		// Ordering by the autoincrement _id gives save order. Columns are read by name, so their
		// order in the table does not matter.
		Cursor cursor = helper.getReadableDatabase().query(TABLE_ARTICLE, null, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				NewsListModel model = new NewsListModel();
				model.setId(cursor.getString(cursor.getColumnIndex("id")));
				model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				model.setTime(cursor.getString(cursor.getColumnIndex("time")));
				model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				model.setContent(cursor.getString(cursor.getColumnIndex("content")));
				model.setCount(cursor.getString(cursor.getColumnIndex("count")));
				model.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
				model.setCurrentChannel(cursor.getString(cursor.getColumnIndex("currentChannel")));
				list.add(model);
			}
		} finally {
			// Closing in finally releases the cursor even when a read throws.
			cursor.close();
		}
		return list;
	}

	public boolean deleteArticle(NewsListModel model) {
		// True when at least one row had the id; an article that was never saved gives false.
		return helper.getWritableDatabase().delete(TABLE_ARTICLE, "id = ?", new String[] { model.getId() }) > 0;
	}
}
