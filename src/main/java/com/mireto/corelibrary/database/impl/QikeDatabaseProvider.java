/*
 * Persists whole objects as JSON in a SQLite file, one table per class simple name, each row keyed
 * by the string value of the object's @Id field. Every public method first passes through table(),
 * which creates the table if needed, so reading a class that was never saved returns an empty
 * result instead of failing. All reads go through the private query helper, which rebuilds each
 * json column with Gson.
 */
package com.mireto.corelibrary.database.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mireto.corelibrary.database.annotation.Id;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象数据库: 每个类一张表, 对象整体以 json 存于其 @Id 字段的值之下, 按保存先后排列
 */
public class QikeDatabaseProvider {

	private SQLiteDatabase mDb;
	private Gson mGson = new Gson();

	public QikeDatabaseProvider(Context context, String dirPath, String dbName) {
		File dir = new File(dirPath);
		dir.mkdirs();
		mDb = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
	}

	/**
	 * 已存在同一主键时不覆盖
	 */
	public void save(Object o) {
		ContentValues values = new ContentValues();
		values.put("id", getId(o));
		values.put("json", mGson.toJson(o));
		// With CONFLICT_IGNORE an existing id keeps its old json. To replace an object, delete it
		// and then save it; the new row then sorts after all others in queryAll.
		mDb.insertWithOnConflict(table(o.getClass()), null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void delete(Object o) {
		mDb.delete(table(o.getClass()), "id = ?", new String[] { getId(o) });
	}

	/**
	 * 不存在时返回 null
	 */
	public <E> E query(Class<E> clazz, String id) {
		List<E> list = query(clazz, "SELECT json FROM " + table(clazz) + " WHERE id = ?", new String[] { id });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 按保存先后, 最早的在前
	 */
	public <E> List<E> queryAll(Class<E> clazz) {
		return query(clazz, "SELECT json FROM " + table(clazz) + " ORDER BY rowid", null);
	}

	private <E> List<E> query(Class<E> clazz, String sql, String[] args) {
		List<E> list = new ArrayList<E>();
		Cursor cursor = mDb.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				list.add(mGson.fromJson(cursor.getString(0), clazz));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 表名取类名, 表不存在时创建
	 */
	private String table(Class<?> clazz) {
		// Classes that share a simple name in different packages share one table.
		String name = "\"" + clazz.getSimpleName() + "\"";
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id TEXT PRIMARY KEY, json TEXT)");
		return name;
	}

	private String getId(Object o) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Id.class)) {
					field.setAccessible(true);
					try {
						// String.valueOf turns a null id into the key "null".
						return String.valueOf(field.get(o));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		throw new RuntimeException(o.getClass().getName() + " 没有 @Id 字段");
	}
}
