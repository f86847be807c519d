/*
 * Reads and writes custom tag categories in the Custom table of the CustomDB SQLite database,
 * which has the columns Id, Name and Tags. Each method gets its own database handle from the
 * helper instead of relying on open(), so callers need no set order of calls. Rows come back as
 * CustomCategory objects built from those three columns.
 */
package com.syvetra.tagspormegustas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CustomDAO {

    protected static final String TABLE = "Custom";
    protected static final String DATABASENAME = "CustomDB";
    private final CustomSQLiteHelper dbhelper;
    private SQLiteDatabase db;

    public CustomDAO(Context c) {
        // Passes schema version 1 to the helper.
        dbhelper = new CustomSQLiteHelper(c, DATABASENAME, null, 1);

    }

    public CustomDAO open() throws SQLException {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void removeCategory(int id) {
        db = dbhelper.getWritableDatabase();

        // Deleting an id that has no row changes nothing.
        db.delete(TABLE, "Id=" + id, null);

        db.close();
    }

    public void addCategory(CustomCategory item) {
        db = dbhelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("Name", item.getName());
        initialValues.put("Tags", item.getTags());
        db.insert(TABLE, null, initialValues);
        db.close();
    }

    public ArrayList<CustomCategory> getAllCategories() {

        ArrayList<CustomCategory> categories = new ArrayList<CustomCategory>();

        //SELECT
        db = dbhelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Custom",
                null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                categories.add(new CustomCategory(cursor.getInt(cursor.getColumnIndex("Id")), cursor.getString(cursor.getColumnIndex("Name")), cursor.getString(cursor.getColumnIndex("Tags"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return categories;

    }

    public String getTags(int id) {
        db = dbhelper.getReadableDatabase();
        // Returns the Tags of the first row with this id. An id with no row, such as the editor's
        // -1 fallback, gives null.
        Cursor cursor = db.rawQuery("SELECT * FROM Custom WHERE Id=" + id, null);

        try {
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("Tags"));
            } else {
                return null;
            }
        } finally {
            // The finally block releases the cursor even though both branches return early.
            cursor.close();
        }

    }

    public String getName(int id) {
        db = dbhelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Custom WHERE Id=" + id, null);

        try {
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("Name"));
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }

    }

    public void editCustom(CustomCategory item) {
        db = dbhelper.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("Name", item.getName());
        newValues.put("Tags", item.getTags());

        // Only the row whose Id equals the item's id is updated; if no row matches, nothing
        // changes.
        db.update(TABLE, newValues, "Id=" + item.getId(), null);
        db.close();
    }

}
