/*
 * Builds the SQLite database that holds user-made categories. SQLiteOpenHelper runs onCreate once,
 * when the database file is new, and it makes the single Custom table with an autoincrement Id and
 * text Name and Tags columns.
 */
package com.syvetra.tagspormegustas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Custom table that CustomDAO reads and writes.
 */
public class CustomSQLiteHelper extends SQLiteOpenHelper {

    /**
     * AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
     */
    private static final String CREATE_CUSTOM =
            "CREATE TABLE Custom (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Tags TEXT)";

    public CustomSQLiteHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CUSTOM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far: there is nothing to upgrade from.
    }
}
