package com.example.administrator.Sql_Cre;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.Sql_data_query_Nature;

import java.util.List;

/**
 * 本地数据库: table user_ keeps the saved login in its row _id 1 (uname, password, mode).
 * mode is "password" (uname + password login), "three" (third-party login, password holds the
 * platform name + id) or "0"; a logged-out row is "0", "0", "0". Columns are in that order, so a
 * query's cursor has _id at 0, uname at 1, password at 2 and mode at 3.
 */
public class My_Sql_Dao {
    private static final String DB_NAME = "wangao.db";
    private static final int DB_VERSION = 1;

    private final Helper helper;

    public My_Sql_Dao(Context context) {
        helper = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Runs "select * from table where ..." and hands back the open database with its cursor:
     * the caller reads the cursor and closes the database.
     */
    public Sql_data_query_Nature query(String table, String where) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from " + table + " where " + where, null);
        return new Sql_data_query_Nature(database, cursor);
    }

    /**
     * Sets each (column, value) pair of the list in the rows that match where.
     */
    public void updata(String table, List<Parameter_Two_Nature> list, String where) {
        ContentValues values = new ContentValues();
        for (Parameter_Two_Nature nature : list) {
            values.put(nature.getType(), nature.getValue());
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            database.update(table, values, where, null);
        } finally {
            database.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table user_ (_id integer primary key autoincrement, uname text, password text, mode text)");
            // 第一行: 未登录
            db.execSQL("insert into user_ (_id, uname, password, mode) values (1, '0', '0', '0')");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
