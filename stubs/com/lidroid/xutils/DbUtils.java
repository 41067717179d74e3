// Replacement (stubs/) for xUtils 2's DbUtils: keeps entities in SQLite, a table per entity class, a column per field, "id" the key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields of type String, int, long, boolean, double and Date (kept as milliseconds) are stored;
 * every value goes to SQLite as a parameter. Errors come out as android.database.SQLException.
 */
public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** One open database per file, shared by every caller. */
	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils db = instances.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			instances.put(path, db);
		}
		return db;
	}

	/** Inserts the entity; a second row with the same id is refused. */
	public void save(Object entity) {
		ContentValues values = new ContentValues();
		for (Field field : fields(entity.getClass())) {
			Object value = get(field, entity);
			if (value == null) {
				values.putNull(field.getName());
			} else if (value instanceof Date) {
				values.put(field.getName(), ((Date) value).getTime());
			} else if (value instanceof Boolean) {
				values.put(field.getName(), (Boolean) value ? 1 : 0);
			} else if (value instanceof Double || value instanceof Float) {
				values.put(field.getName(), ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).longValue());
			} else {
				values.put(field.getName(), value.toString());
			}
		}
		// xUtils 2 declares its DbUtils calls as throwing the checked DbException, but this stub
		// declares none, so a refused insert escapes unchecked.
		database.insertOrThrow(table(entity.getClass()), null, values);
	}

	/** Deletes the row with the entity's id. */
	public void delete(Object entity) {
		Field id = null;
		for (Field field : fields(entity.getClass())) {
			if (field.getName().equals("id")) {
				id = field;
			}
		}
		database.delete(table(entity.getClass()), "id = ?", new String[]{String.valueOf(get(id, entity))});
	}

	public long count(Selector selector) {
		Cursor cursor = query("SELECT COUNT(*) FROM ", selector);
		try {
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}

	/** The first row the selector finds, or null. */
	public <T> T findFirst(Selector selector) {
		List<T> rows = findAll(selector);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * xUtils 2 returns null from findAll when the entity's table does not exist yet, whereas this
	 * stub creates the table inside query and so gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = query("SELECT * FROM ", selector);
		try {
			List<Field> fields = fields(selector.getEntityType());
			while (cursor.moveToNext()) {
				Object entity = selector.getEntityType().getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int column = cursor.getColumnIndex(field.getName());
					if (column >= 0 && !cursor.isNull(column)) {
						field.set(entity, read(cursor, column, field.getType()));
					}
				}
				rows.add((T) entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	private Cursor query(String select, Selector selector) {
		Object value = selector.getWhereValue();
		if (value instanceof Date) {
			value = ((Date) value).getTime();
		} else if (value instanceof Boolean) {
			value = (Boolean) value ? 1 : 0;
		}
		String[] args = value == null ? null : new String[]{value.toString()};
		return database.rawQuery(select + table(selector.getEntityType()) + selector.getClauses(), args);
	}

	/** The entity's table name, creating the table on first use. */
	private String table(Class<?> type) {
		String name = type.getName().replace('.', '_');
		if (tables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			String comma = "";
			for (Field field : fields(type)) {
				sql.append(comma).append(field.getName()).append(' ').append(columnType(field.getType()));
				if (field.getName().equals("id")) {
					sql.append(" PRIMARY KEY");
				}
				comma = ", ";
			}
			database.execSQL(sql.append(')').toString());
		}
		return name;
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static Object read(Cursor cursor, int column, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(column);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(column);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(column) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(column);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(column);
		} else if (type == Date.class) {
			return new Date(cursor.getLong(column));
		}
		return cursor.getString(column);
	}

	/** The stored fields, the superclass's first (so BaseEntity's id leads). */
	private static List<Field> fields(Class<?> type) {
		List<Field> fields = type.getSuperclass() == null ? new ArrayList<Field>() : fields(type.getSuperclass());
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
