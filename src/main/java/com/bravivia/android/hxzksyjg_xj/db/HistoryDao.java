/*
 * Keeps search keys per type id in the history table. getHistory lists one type's keys in insert
 * order, and the delete methods remove one key or a whole type. addHistory itself inserts
 * duplicates, so callers check isHave first to store a key only once.
 */
package com.bravivia.android.hxzksyjg_xj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.domain.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度查询的搜索历史: searched keys per query type, oldest first.
 */
public class HistoryDao {

	private SQLHelper helper;

	public HistoryDao(Context context) {
		helper = App.getApp().getSQLHelper();
	}

	public List<HistoryModel> getHistory(String typeid) {
		List<HistoryModel> list = new ArrayList<HistoryModel>();
		// Sorting by the autoincrement id returns keys oldest first; each HistoryModel gets only
		// the key and type, not the row id.
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_HISTORY, null,
				SQLHelper.HISTORYTYPEID + " = ?", new String[] { typeid }, null, null, SQLHelper.ID);
		try {
			while (cursor.moveToNext()) {
				HistoryModel model = new HistoryModel();
				model.setHistorykey(cursor.getString(cursor.getColumnIndex(SQLHelper.HISTORYKEY)));
				model.setHistorytypeid(cursor.getString(cursor.getColumnIndex(SQLHelper.HISTORYTYPEID)));
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * True when the key is not stored yet for its type, i.e. when it may be added.
	 */
	public boolean isHave(HistoryModel model) {
		// Key and type are matched together, so the same key under another type does not count.
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_HISTORY, null,
				SQLHelper.HISTORYKEY + " = ? AND " + SQLHelper.HISTORYTYPEID + " = ?",
				new String[] { model.getHistorykey(), model.getHistorytypeid() }, null, null, null);
		try {
			return cursor.getCount() == 0;
		} finally {
			cursor.close();
		}
	}

	public boolean addHistory(HistoryModel model) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.HISTORYKEY, model.getHistorykey());
		values.put(SQLHelper.HISTORYTYPEID, model.getHistorytypeid());
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_HISTORY, null, values) != -1;
	}

	public boolean deleteHistory(HistoryModel model) {
		// Deletes every row with this key and type, so any duplicates go together.
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_HISTORY,
				SQLHelper.HISTORYKEY + " = ? AND " + SQLHelper.HISTORYTYPEID + " = ?",
				new String[] { model.getHistorykey(), model.getHistorytypeid() }) > 0;
	}

	public boolean deleteAllHistory(String typeid) {
		// False when the type had no history.
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_HISTORY,
				SQLHelper.HISTORYTYPEID + " = ?", new String[] { typeid }) > 0;
	}
}
