/*
 * Static helpers that create, fill and drop the tblRandomQuotes table through a
 * SqliteTestDbOpenHelper. Each call opens the writable database and closes it before returning.
 * insertQuote needs the table to exist already, either from createTable or from the open helper's
 * onCreate.
 */
package com.zenrilix.biblequotes.persistence.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class SqliteDatabaseTestHelper {

    public static void insertQuote(int index, String data, SqliteTestDbOpenHelper helper) {
        String QUOTE = "Quote";
        String AUTHOR = "Author";
        String FAVORITE = "Favorite";
        SQLiteDatabase sqlQuotes = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BaseColumns._ID, index);
        contentValues.put(QUOTE, data);
        contentValues.put(AUTHOR, "I am Author");
        // Every inserted row gets the same fixed author text and a Favorite value of 1; only the
        // id and quote text vary.
        contentValues.put(FAVORITE, 1);
        String tblRandom = "tblRandomQuotes";
        // CONFLICT_REPLACE makes a repeated index overwrite the row: insertQuote(1, "a") followed
        // by insertQuote(1, "b") leaves one row whose Quote is "b".
        sqlQuotes.insertWithOnConflict(tblRandom, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        sqlQuotes.close();
    }

    public static void createTable(SqliteTestDbOpenHelper helper) {
        // IF NOT EXISTS makes a repeat call do nothing, so createTable can follow onCreate without
        // an error.
        String CREATE_TABLE_RANDOM_QUOTES = "CREATE TABLE IF NOT EXISTS tblRandomQuotes (_id integer primary key autoincrement, Quote text not null, Author text not null, Favorite integer not null);";
        SQLiteDatabase sqlQuotes = helper.getWritableDatabase();
        sqlQuotes.execSQL(CREATE_TABLE_RANDOM_QUOTES);
        sqlQuotes.close();
    }

    public static void clearDatabase(SqliteTestDbOpenHelper helper) {
        String clearDatabase = "DROP TABLE IF EXISTS ";
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        String tblRandom = "tblRandomQuotes";
        // The whole table is dropped rather than emptied, so createTable must run again before the
        // next insertQuote.
        sqLiteDatabase.execSQL(clearDatabase + tblRandom);
        sqLiteDatabase.close();
    }
}
