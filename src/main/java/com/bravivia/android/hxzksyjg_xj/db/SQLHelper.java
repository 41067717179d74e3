/*
 * Opens syjg.db at version 1 and creates three tables on first open: channel, article and history.
 * onCreate runs only when the database file does not exist yet. onUpgrade does nothing, so raising
 * VERSION leaves the existing tables unchanged.
 */
package com.bravivia.android.hxzksyjg_xj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database; holds the home channel table.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "syjg.db";
	/**
	 * Raising this calls onUpgrade on an existing database instead of onCreate.
	 */
	public static final int VERSION = 1;

	public static final String TABLE_CHANNEL = "channel";
	/**
	 * Names the channel table's key and also the history table's autoincrement key.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String TYPEID = "typeId";

	// 进度查询的搜索历史
	public static final String TABLE_HISTORY = "history";
	public static final String HISTORYKEY = "historykey";
	public static final String HISTORYTYPEID = "historytypeid";

	private Context context;

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes each statement do nothing on a database that already has that table.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (" + ID + " INTEGER PRIMARY KEY, "
				+ NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER, " + TYPEID + " INTEGER)");
		// Favourite articles (ArticleDao); _id keeps the order they were saved in.
		db.execSQL("CREATE TABLE IF NOT EXISTS article (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, "
				+ "title TEXT, time TEXT, url TEXT, content TEXT, count TEXT, imgUrl TEXT, currentChannel TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ HISTORYKEY + " TEXT, " + HISTORYTYPEID + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
