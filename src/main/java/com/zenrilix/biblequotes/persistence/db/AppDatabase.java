/*
 * Holds the single Room database for quote rows and hands out its DAO. getInstance builds it on
 * the first call under a lock, in a file named "Random" at schema version 3. It registers the two
 * migrations that upgrade an older file step by step from version 1.
 */
package com.zenrilix.biblequotes.persistence.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zenrilix.biblequotes.persistence.dao.QuoteDao;
import com.zenrilix.biblequotes.persistence.model.Quote;

/**
 * Database schema that holds the database tables
 * and provides access to the DAO instance of the quotes table.
 */
@Database(entities = {Quote.class}, version = AppDatabase.DATABASE_VERSION, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    // This must equal the target of the last migration; Room fails to open a file that no chain of
    // migrations can bring to this version.
    protected static final int DATABASE_VERSION = 3;

    private static final String DATABASE_NAME = "Random";

    private static AppDatabase INSTANCE;

    private static final Object sLock = new Object();

    public abstract QuoteDao quoteDao();

    /**
     * Get the database instance.
     *
     * @param context the application context.
     * @return the database instance.
     */
    public static AppDatabase getInstance(final Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Built from the application context because the instance is kept for the life of
                // the process.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build();
            }
            return INSTANCE;
        }
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows that existed before get a null Spanish value, which the DAO queries treat as
            // English quotes.
            database.execSQL("ALTER TABLE tblRandomQuotes ADD COLUMN Spanish text");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite cannot change column constraints in place, so the table is rebuilt, filled
            // and renamed. SELECT * copies by position, so the old table's columns must be in this
            // same order.
            database.execSQL("CREATE TABLE tblRandomQuotes2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, Quote TEXT NOT NULL, Author TEXT NOT NULL, Favorite INTEGER NOT NULL, Spanish TEXT);");
            database.execSQL("INSERT INTO tblRandomQuotes2 SELECT * FROM tblRandomQuotes;");
            database.execSQL("DROP TABLE tblRandomQuotes;");
            database.execSQL("ALTER TABLE tblRandomQuotes2 RENAME TO tblRandomQuotes;");
        }
    };

}
