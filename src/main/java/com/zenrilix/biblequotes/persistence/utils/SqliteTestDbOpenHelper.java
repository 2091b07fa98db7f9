/*
 * Opens a SQLite database under the given name at version 1 and creates the tblRandomQuotes table,
 * with the same columns that SqliteDatabaseTestHelper.createTable uses, when the database file is
 * first made.
 */
package com.zenrilix.biblequotes.persistence.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteTestDbOpenHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public SqliteTestDbOpenHelper(Context context, String text) {
        super(context, text, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no IF NOT EXISTS here because SQLiteOpenHelper calls onCreate only when the
        // database file is new.
        String DATABASE_CREATE = "create table tblRandomQuotes (_id integer primary key autoincrement, " +
                "Quote text not null, " +
                "Author text not null, " +
                "Favorite integer not null);";

        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws when a database newer than
     * DATABASE_VERSION is opened.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
