/*
 * Concrete database behind AppDatabase. createOpenHelper gives Room an open-helper callback that
 * creates, drops, opens and checks the quotes table at version 3. createInvalidationTracker
 * watches tblRandomQuotes so observable queries rerun after writes. clearAllTables empties the
 * table, and quoteDao lazily builds one DAO shared by all callers.
 */
package com.zenrilix.biblequotes.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrilix.biblequotes.persistence.dao.QuoteDao;
import com.zenrilix.biblequotes.persistence.dao.QuoteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  private volatile QuoteDao _quoteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // On a new file this creates the quotes table and Room's bookkeeping table. The identity
        // string stored there is the same one passed to RoomOpenHelper below, which checks it on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblRandomQuotes` (`_id` INTEGER, `Favorite` INTEGER NOT NULL, `Quote` TEXT NOT NULL, `Author` TEXT NOT NULL, `Spanish` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d5fab2c3748532f0db795077ca90c41a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the quotes table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `tblRandomQuotes`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before registered callbacks
        // run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape after a migration. Each Column gives the name, the type, whether it is
        // NOT NULL, and its primary-key position. So _id is the nullable first key column, and
        // Spanish is the only other nullable column.
        final HashMap<String, TableInfo.Column> _columnsTblRandomQuotes = new HashMap<String, TableInfo.Column>(5);
        _columnsTblRandomQuotes.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsTblRandomQuotes.put("Favorite", new TableInfo.Column("Favorite", "INTEGER", true, 0));
        _columnsTblRandomQuotes.put("Quote", new TableInfo.Column("Quote", "TEXT", true, 0));
        _columnsTblRandomQuotes.put("Author", new TableInfo.Column("Author", "TEXT", true, 0));
        _columnsTblRandomQuotes.put("Spanish", new TableInfo.Column("Spanish", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblRandomQuotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblRandomQuotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblRandomQuotes = new TableInfo("tblRandomQuotes", _columnsTblRandomQuotes, _foreignKeysTblRandomQuotes, _indicesTblRandomQuotes);
        final TableInfo _existingTblRandomQuotes = TableInfo.read(_db, "tblRandomQuotes");
        // Any difference in columns, foreign keys or indices stops the open with an exception.
        if (! _infoTblRandomQuotes.equals(_existingTblRandomQuotes)) {
          throw new IllegalStateException("Migration didn't properly handle tblRandomQuotes(com.zenrilix.biblequotes.persistence.model.Quote).\n"
                  + " Expected:\n" + _infoTblRandomQuotes + "\n"
                  + " Found:\n" + _existingTblRandomQuotes);
        }
      }
    }, "d5fab2c3748532f0db795077ca90c41a", "8abef31fb6a26e8ae13f76f7a550f412");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "tblRandomQuotes");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblRandomQuotes`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, since SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuoteDao quoteDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock. The second null
    // check under the lock stops two threads from creating separate DAOs.
    if (_quoteDao != null) {
      return _quoteDao;
    } else {
      synchronized(this) {
        if(_quoteDao == null) {
          _quoteDao = new QuoteDao_Impl(this);
        }
        return _quoteDao;
      }
    }
  }
}
