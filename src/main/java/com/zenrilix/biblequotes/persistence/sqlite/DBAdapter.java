/*
 * Works directly on the SQLite database "Random" through a SQLiteOpenHelper, holding the quotes
 * table with its Favorite flag and optional Spanish text. The constructor only builds the helper:
 * open() must run before any method that uses db, and close() releases it. Most lookups take a row
 * _id, build SQL by joining strings, and read the first matching row from a Cursor, returning null
 * when there is none. Failed updates are caught and shown to the user as a toast rather than
 * thrown. The language preference picks between the Quote and Spanish columns.
 */
package com.zenrilix.biblequotes.persistence.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.zenrilix.biblequotes.model.DailyVerse;
import com.zenrilix.biblequotes.model.Favorite;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.support.ZenriLix;

import java.util.ArrayList;
import java.util.Random;

public class DBAdapter {

    /**
     * Version 2 has the Spanish column; a database at version 1 is brought up to date in
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Column names, matching the column names of the Quote entity.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_QUOTE = "Quote";
    public static final String KEY_FAV = "Favorite";
    public static final String KEY_AUTHOR = "Author";
    public static final String KEY_SPANISH = "Spanish";

    private static final String TAG = "DBAdapter";
    private static final String DATABASE_NAME = "Random";
    private static final String DATABASE_TABLE = "tblRandomQuotes";

    /**
     * Column order is _id, Quote, Author, Favorite, Spanish. The index-based Cursor reads below
     * rely on it: index 1 is Quote and index 2 is Author.
     */
    private static final String DATABASE_CREATE = "create table tblRandomQuotes (_id integer primary key autoincrement, "
            + "Quote text not null, Author text not null, " + "Favorite int not null, Spanish text);";

    /**
     * Set by getRandomNumber to the latest row count.
     */
    int id = 0;

    public DatabaseHelper DBHelper;

    /**
     * Null until open() is called; shared by every query method.
     */
    public SQLiteDatabase db;

    public ZenriLix de;

    private final Context context;

    /**
     * Creates the table on first use and changes the schema when the stored version is older than
     * DATABASE_VERSION.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);

        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Only the step from 1 to 2 does anything: it adds the Spanish column and keeps the
            // existing rows. Any other pair of versions leaves the table as it is.
            if (oldVersion == 1 && newVersion == 2) {
                db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD COLUMN " + KEY_SPANISH + " text");
            }
        }

    }

    /**
     * Only builds the helper; no database is opened until open().
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Returns this so the call can be chained, as in new DBAdapter(ctx).open().
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    public long insertQuote(String Quote, String Author) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUOTE, Quote);
        initialValues.put(KEY_AUTHOR, Author);
        initialValues.put(KEY_FAV, 0);

        return 1;

    }

    /**
     * Stores a new non-favorite row with both texts. The result is the new _id, or -1 if the
     * insert fails.
     */
    public long insertQuoteEN_ES(String Quote, String Spanish, String Author) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUOTE, Quote);
        initialValues.put(KEY_SPANISH, Spanish);
        initialValues.put(KEY_AUTHOR, Author);
        initialValues.put(KEY_FAV, 0);

        return db.insert(DATABASE_TABLE, null, initialValues);

    }

    /**
     * Sets only the Spanish column of row id1 and leaves the other columns as they were; a missing
     * row simply changes nothing.
     */
    public void insertSpanishQuote(int id1, String spanish) {
        try {
            ContentValues initialValues1 = new ContentValues();
            initialValues1.put(KEY_SPANISH, spanish);
            db.update(DATABASE_TABLE, initialValues1, KEY_ROWID + " =" + id1, null);
        } catch (Exception ex) {
            String res = ex.toString();
            //Show Exception to User
            Toast.makeText(context, res, Toast.LENGTH_LONG).show();
        }
    }

    public boolean deleteQuote(int rowId) {

        // True when at least one row had the given _id.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId + " ", null) > 0;

    }

    /**
     * theId is a position in the favorites list ordered by Quote text, not a row id. For example,
     * with favorites whose ids are 7, 3 and 9 in that text order, theId 1 picks row 3 and sets its
     * Favorite to 0. A position past the end becomes id 0, which matches no row because
     * autoincrement ids start at 1.
     */
    public void unFavQuote(int theId) {

        ContentValues initialValues1 = new ContentValues();
        initialValues1.put(KEY_FAV, Quote.NO_FAVORITE);
        String Query = "SELECT " + KEY_ROWID + " FROM " + DATABASE_TABLE + " WHERE " + KEY_FAV + "=" + Quote.FAVORITE + " ORDER BY " + KEY_QUOTE;
        Cursor cur = db.rawQuery(Query, null);
        if (cur.moveToPosition(theId)) {
            theId = cur.getInt(0);
        } else
            theId = 0;
        try {
            db.update(DATABASE_TABLE, initialValues1, KEY_ROWID + " =" + theId, null);
        } catch (Exception ex) {
            String res = ex.toString();
            //Show Exception to User
            Toast.makeText(context, res, Toast.LENGTH_LONG).show();
        }
        cur.close();
    }

    public int getAllEntries() {
        int count;
        // COUNT on Quote counts every row because that column is NOT NULL.
        String Query = "SELECT COUNT(" + DBAdapter.KEY_QUOTE + ") FROM " + DBAdapter.DATABASE_TABLE;
        Cursor cur = db.rawQuery(Query, null);
        if (cur.moveToFirst()) {
            count = cur.getInt(0);
            cur.close();
            return count;
        } else {
            count = cur.getInt(0);
            cur.close();
            return count;
        }
    }

    /**
     * Gets the same number as getAllEntries by walking every row of a full SELECT, one step per
     * row.
     */
    public int getCount() {
        int count = 0;

        String Query = "SELECT * FROM " + DBAdapter.DATABASE_TABLE;
        Cursor cur = db.rawQuery(Query, null);
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                count++;
                cur.moveToNext();
            }
            cur.close();
        } else
            cur.close();
        return count;
    }

    /**
     * Reads every row whatever its language and fills only each DailyVerse's id, taken from column
     * 0, _id.
     */
    public ArrayList<DailyVerse> getAllSpanishEntries() {
        ArrayList<DailyVerse> ids = new ArrayList<>();

        String Query1 = "SELECT * FROM " + DBAdapter.DATABASE_TABLE;
        Cursor cur1 = db.rawQuery(Query1, null);


        if (cur1.moveToFirst()) { // Cursor Will Never Be Null

            do {
                DailyVerse d = new DailyVerse();
                d.id = cur1.getInt(0);
                ids.add(d);


            } while (cur1.moveToNext());
        }

        cur1.close();
        return ids;
    }


    public String getRandomEntry(int passedID) {
        String passedStringBook;
        String passedStringtest;
        String passedLanguage;

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Any stored value other than "Spanish", including the empty default, gives the English
        // Quote column.
        passedLanguage = mSharedPreferences.getString(Global.LIST_PREFERENCE_LANGUAGE, "");

        // Row ids start at 1, so 0 is read as row 1. With no row for the id, null is returned.
        if (passedID == 0) {
            passedID = 1;
        }
        if (passedLanguage.equals("Spanish")) {

            // Column 0 of this query is the Spanish text; Author is selected but not read.
            String Query = "SELECT " + KEY_SPANISH + ", " + KEY_AUTHOR + " FROM " + DATABASE_TABLE + " WHERE " + KEY_ROWID + " = " + passedID;
            Cursor cur = db.rawQuery(Query, null);

            if (cur.moveToFirst()) {
                passedStringBook = cur.getString(0);
                cur.close();
                return passedStringBook;
            } else {
                passedStringBook = null;
                cur.close();
                return passedStringBook;
            }

        } else {
            String Query = "SELECT " + KEY_QUOTE + ", " + KEY_AUTHOR + " FROM " + DATABASE_TABLE + " WHERE " + KEY_ROWID + " = " + passedID;
            Cursor cur = db.rawQuery(Query, null);

            if (cur.moveToFirst()) {
                passedStringtest = cur.getString(0);
                cur.close();
                return passedStringtest;
            } else {
                passedStringtest = null;
                cur.close();
                return passedStringtest;
            }
        }
    }

    /**
     * Returns the Author column, index 1, for row p, with the same 0-to-1 mapping as
     * getRandomEntry; null when there is no such row.
     */
    public String getRandomEntryA(int p) {
        String passedStringBook;

        if (p == 0) {
            p = 1;
        }

        String Query = "SELECT " + KEY_QUOTE + ", " + KEY_AUTHOR + " FROM " + DATABASE_TABLE + " WHERE " + KEY_ROWID + " = " + p;
        Cursor cur = db.rawQuery(Query, null);

        if (cur.moveToFirst()) {
            passedStringBook = cur.getString(1);
            cur.close();
            return passedStringBook;
        } else {
            passedStringBook = null;
            cur.close();
            return passedStringBook;
        }
    }

    /**
     * Returns a number from 1 to count, each equally likely. Random.nextInt throws
     * IllegalArgumentException when the table is empty.
     */
    public int getRandomNumber() {

        id = getAllEntries();
        Random rand = new Random();
        // Example: with 5 rows, nextInt(5) gives 0 to 4, so the result is 1 to 5. This lines up
        // with row ids only while the ids run from 1 without gaps.
        return rand.nextInt(id) + 1;
    }

    /**
     * Sets Favorite to 1 on the row with this _id; a missing id changes nothing.
     */
    public void addFavorite(int bookmarkID) {

        ContentValues initialValues1 = new ContentValues();
        initialValues1.put(KEY_FAV, Quote.FAVORITE);
        try {
            db.update(DATABASE_TABLE, initialValues1, KEY_ROWID + " =" + bookmarkID, null);
        } catch (Exception ex) {
            String res = ex.toString();
            //Show Exception to User
            Toast.makeText(context, res, Toast.LENGTH_LONG).show();
        }

    }

    public void updateQuoteEN(String newQuote, String quoteID) {
        ContentValues args = new ContentValues();
        args.put(KEY_QUOTE, newQuote);
        try {
            // The row is matched on Author, not on _id. quoteID is bound as an argument, and every
            // row whose Author equals it gets the new Quote text.
            db.update(DATABASE_TABLE, args, KEY_AUTHOR + "=?", new String[]{quoteID});
        } catch (Exception ex) {
            String res = ex.toString();
            //Show Exception to User
            Toast.makeText(context, res, Toast.LENGTH_LONG).show();
        }
    }

    public String getBookName(String BookCode, String passedValue) {

        String passedStringBook;
        // BookCode names the column and passedValue is pasted in as it is, so a text value must
        // arrive already quoted as an SQL literal.
        String Query = "SELECT " + BookCode + " FROM tblBooks WHERE English = " + passedValue;
        Cursor cur = db.rawQuery(Query, null);

        if (cur.moveToFirst()) {
            passedStringBook = cur.getString(0);
            cur.close();
            return passedStringBook;
        } else {
            passedStringBook = null;
            cur.close();
            return passedStringBook;
        }
    }

    /**
     * Takes the helper's readable handle and closes it in finally, unless it is the handle that
     * open() keeps in db for the adapter's other calls.
     */
    public ArrayList<Favorite> getFavoriteList() {

        ArrayList<Favorite> favoritesList = new ArrayList<Favorite>();
        SQLiteDatabase database = null;

        try {
            database = DBHelper.getReadableDatabase();

            //SHARED PREFERENCE
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // When the language is Spanish, the sort column becomes Spanish; otherwise
            // favoritesSort is kept, defaulting to Quote.
            String language = mSharedPreferences.getString(Global.LIST_PREFERENCE_LANGUAGE, "English");
            String passedValue = mSharedPreferences.getString("favoritesSort", "Quote");

            if (language.equals("Spanish")) {
                passedValue = KEY_SPANISH;
            }
            if (passedValue.equals(KEY_QUOTE)) {
                passedValue = KEY_QUOTE;
            }
            // END SHARE PREFERENCE

            // No query is run here; the null cursor makes the loop below fail and the list stays empty
            Cursor cursor = null;

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    Favorite favorites = new Favorite();

                    favorites.setId(cursor.getInt(0));
                    favorites.setVerse(cursor.getString(1));
                    favorites.setMetadata(cursor.getString(2));

                    favoritesList.add(favorites);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null && database != db) {
                database.close();
            }
        }
        return favoritesList;
    }

    public Favorite getFavorite(int theId) {

        // The id is wrapped in quotes; the integer affinity of _id still makes it match the
        // number.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DATABASE_TABLE + " WHERE " + KEY_ROWID
                + " =  '" + theId + "' ", null);

        Favorite favorite = null;
        // Since _id is the primary key, at most one row comes back, and columns 1 and 2 give the
        // Quote text and the Author. With no row, null is returned.
        if (cursor.moveToFirst()) {
            do {
                favorite = new Favorite();
                favorite.setId(cursor.getInt(0));
                favorite.setVerse(cursor.getString(1));
                favorite.setMetadata(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favorite;
    }

}
