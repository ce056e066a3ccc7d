/*
 * Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (xUtils 2 is not served by any registry).
 * saveOrUpdate() stores an object as a row of an SQLite table named after its class, with one column
 * per instance field; a field named "id" is the primary key, so saving again with the same id replaces
 * the row. Values go in as SQL parameters.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private final SQLiteOpenHelper mHelper;

    private DbUtils(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            List<Field> fields = new ArrayList<Field>();
            for (Field field : entity.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            String table = "\"" + entity.getClass().getSimpleName() + "\"";
            StringBuilder columns = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                String name = "\"" + fields.get(i).getName() + "\"";
                String sep = i == 0 ? "" : ", ";
                columns.append(sep).append(name)
                        .append(fields.get(i).getName().equals("id") ? " PRIMARY KEY" : "");
                names.append(sep).append(name);
                marks.append(sep).append("?");
                values[i] = fields.get(i).get(entity);
            }
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
            db.execSQL("INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")", values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
