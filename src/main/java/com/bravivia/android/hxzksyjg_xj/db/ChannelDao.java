/*
 * Stores home channels in SQLite. addCache writes a ChannelItemModel's five fields as one row.
 * updateCache and listCache take the caller's where clause and arguments, and clearFeedTable
 * empties the table.
 */
package com.bravivia.android.hxzksyjg_xj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel table: rows read as column-name to text maps, in orderId order.
 */
public class ChannelDao {

	public ChannelDao(Context context) {
	}

	/**
	 * The application's helper, looked up on each call: ChannelManage keeps this DAO for good.
	 */
	private SQLHelper helper() {
		return App.getApp().getSQLHelper();
	}

	public boolean addCache(ChannelItemModel item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.getSelected());
		values.put(SQLHelper.TYPEID, item.getTypeId());
		// id is the INTEGER PRIMARY KEY, so inserting an id already present fails and gives false;
		// it does not replace the row.
		return helper().getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		// True when any row matched; a null whereClause updates every row.
		return helper().getWritableDatabase().update(SQLHelper.TABLE_CHANNEL, values, whereClause, whereArgs) > 0;
	}

	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper().getReadableDatabase();
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, selection, selectionArgs, null, null, SQLHelper.ORDERID);
		try {
			int cols = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols; i++) {
					// getString returns every column as text, so a number field such as selected
					// comes back as a string like "1", and NULL comes back as null.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void clearFeedTable() {
		// A null where clause deletes all rows.
		helper().getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
	}
}
