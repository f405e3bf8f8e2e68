/*
 * Bundles an SQLiteDatabase with a Cursor so both can travel as one value. The holder only stores
 * and returns them and never closes either, so whoever receives it must decide when to close the
 * cursor and the database.
 */
package com.example.administrator.Nature;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Sql_data_query_Nature {
    private SQLiteDatabase database;
    private Cursor cursor;

    public Sql_data_query_Nature(SQLiteDatabase database, Cursor cursor) {
        this.database = database;
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}
