/*
 * Implements QuoteDao over the tblRandomQuotes table of a Room database. Columns map onto Quote
 * fields by name lookup: _id to id, Favorite to Favorite, Quote to mTitle, and Author and Spanish
 * to fields of the same names. Every write goes through one of three statements built once in the
 * constructor and runs inside a transaction that is begun and ended here. Reads come in two kinds.
 * The LiveData ones hand a Callable to the invalidation tracker, which re-runs it whenever
 * tblRandomQuotes changes; the plain ones run at once on the caller's thread and release their
 * statement before returning.
 */
package com.zenrilix.biblequotes.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrilix.biblequotes.persistence.model.Quote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuoteDao_Impl implements QuoteDao {
  // The database that supplies the transactions, the invalidation tracker and the connection used
  // by every query here.
  private final RoomDatabase __db;

  // Shared by insertQuote and insertQuotes; it binds the five columns in the order of the INSERT
  // column list.
  private final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;

  // Used only by updateQuote.
  private final EntityDeletionOrUpdateAdapter<Quote> __updateAdapterOfQuote;

  // A single compiled DELETE: acquire hands it out and release returns it, so repeated
  // deleteAllQuotes calls share it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuotes;

  // All three write statements are built here once and reused for the life of this object.
  public QuoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A null id is bound as NULL, so SQLite assigns the next _id.
    this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose _id already exists remove the old row and write the new
        // one. Re-inserting a quote with id 7 therefore overwrites row 7 instead of failing.
        return "INSERT OR REPLACE INTO `tblRandomQuotes` (`_id`,`Favorite`,`Quote`,`Author`,`Spanish`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        // Each nullable field is bound either as NULL or as its value; the first argument is the
        // placeholder position, 1 to 5 in the order of the column list.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.Favorite == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.Favorite);
        }
        // mTitle is stored in the column named Quote.
        if (value.mTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mTitle);
        }
        if (value.Author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Author);
        }
        if (value.Spanish == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Spanish);
        }
      }
    };
    // The row is matched by its _id, bound again as the sixth argument.
    this.__updateAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the update breaks a uniqueness constraint, the conflicting row
        // is removed instead of the update failing. The same id fills both SET `_id` and the WHERE
        // clause, so a matched row keeps its _id.
        return "UPDATE OR REPLACE `tblRandomQuotes` SET `_id` = ?,`Favorite` = ?,`Quote` = ?,`Author` = ?,`Spanish` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.Favorite == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.Favorite);
        }
        if (value.mTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mTitle);
        }
        if (value.Author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Author);
        }
        if (value.Spanish == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Spanish);
        }
        // With a null id this binds "WHERE _id = NULL", which in SQL matches no row, so such a
        // quote updates nothing.
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAllQuotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM tblRandomQuotes";
        return _query;
      }
    };
  }

  @Override
  public void insertQuote(final Quote user) {
    // Room rejects a blocking call like this one when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuote.insert(user);
      // This only marks success. If insert throws, it is skipped and endTransaction in finally
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQuotes(final List<Quote> quotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any quote leaves none of
      // them stored.
      __insertionAdapterOfQuote.insert(quotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuote(final Quote user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one quote; a quote whose id matches no row changes nothing
      // and does not throw.
      __updateAdapterOfQuote.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllQuotes() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, in finally, so
    // it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuotes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuotes.release(_stmt);
    }
  }

  @Override
  public LiveData<Quote> getQuote() {
    // ORDER BY RANDOM() LIMIT 1 orders the whole table randomly and keeps the first row. An empty
    // table gives no row, and the LiveData then holds null.
    final String _sql = "SELECT * FROM tblRandomQuotes ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker what to watch, so any insert, update or delete
    // on tblRandomQuotes re-runs call and draws a new random quote. The false flag means the query
    // is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<Quote>() {
      @Override
      public Quote call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the mapping does not depend on
          // the table's column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final Quote _result;
          if(_cursor.moveToFirst()) {
            _result = new Quote();
            // id and Favorite are boxed, so a NULL column stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _result.Favorite = null;
            } else {
              _result.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _result.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _result.Author = _cursor.getString(_cursorIndexOfAuthor);
            _result.Spanish = _cursor.getString(_cursorIndexOfSpanish);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after a run; the statement is kept because the next
          // invalidation runs it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when this Callable is garbage collected,
        // because every re-run needs the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Quote>> getFavoriteList() {
    // A Favorite of 0, a negative value or NULL keeps a quote out of this list, since NULL > 0 is
    // not true in SQL.
    final String _sql = "SELECT * FROM tblRandomQuotes WHERE Favorite > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          // The list is sized from the row count up front; no matching rows give an empty list,
          // never null.
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            // Quotes are added in cursor order, and there is no ORDER BY, so that order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Quote>> getAllQuotes() {
    // Every row of the table, re-read in full on each change.
    final String _sql = "SELECT * FROM tblRandomQuotes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Quote>> getAllSpanishQuotes() {
    // Only rows whose Spanish column holds a value.
    final String _sql = "SELECT * FROM tblRandomQuotes WHERE Spanish is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Quote>> getAllEnglishQuotes() {
    // The complement of getAllSpanishQuotes: the two lists together cover every row, and no row is
    // in both.
    final String _sql = "SELECT * FROM tblRandomQuotes WHERE Spanish is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the whole table, so a change to a Spanish row re-runs this query as
    // well.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getCount() {
    // COUNT(*) always yields exactly one row, so an empty table gives 0. The null branches below
    // would be reached only if no row came back.
    final String _sql = "SELECT COUNT(*) FROM tblRandomQuotes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column of the COUNT result.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Quote getQuoteById(final int id) {
    // Runs at once and blocks the caller. Room refuses such a query on the main thread unless the
    // database was built to allow it.
    final String _sql = "SELECT * FROM tblRandomQuotes Where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is index 1, the first in SQLite's numbering.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
      final Quote _result;
      if(_cursor.moveToFirst()) {
        _result = new Quote();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _result.Favorite = null;
        } else {
          _result.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
        }
        _result.mTitle = _cursor.getString(_cursorIndexOfMTitle);
        _result.Author = _cursor.getString(_cursorIndexOfAuthor);
        _result.Spanish = _cursor.getString(_cursorIndexOfSpanish);
      } else {
        // No row with that _id gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the statement are freed here, because this statement is not kept for
      // re-runs.
      _statement.release();
    }
  }

  @Override
  public Quote getRandomQuoteSpanish() {
    // One random row among those with a Spanish value, or null when there are none.
    final String _sql = "SELECT * from tblRandomQuotes WHERE Spanish is not null ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
      final Quote _result;
      if(_cursor.moveToFirst()) {
        _result = new Quote();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _result.Favorite = null;
        } else {
          _result.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
        }
        _result.mTitle = _cursor.getString(_cursorIndexOfMTitle);
        _result.Author = _cursor.getString(_cursorIndexOfAuthor);
        _result.Spanish = _cursor.getString(_cursorIndexOfSpanish);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Quote getRandomQuoteEnglish() {
    // The same single draw, among rows whose Spanish column is NULL.
    final String _sql = "SELECT * from tblRandomQuotes WHERE Spanish is null ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
      final Quote _result;
      if(_cursor.moveToFirst()) {
        _result = new Quote();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _result.Favorite = null;
        } else {
          _result.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
        }
        _result.mTitle = _cursor.getString(_cursorIndexOfMTitle);
        _result.Author = _cursor.getString(_cursorIndexOfAuthor);
        _result.Spanish = _cursor.getString(_cursorIndexOfSpanish);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Quote>> getRandomQuotesEnglish() {
    // Up to 50 random rows whose Spanish column is NULL. With 30 such rows, all 30 come back in
    // random order, and each change to the table re-runs the draw, giving a new sample.
    final String _sql = "SELECT * from tblRandomQuotes WHERE Spanish is null ORDER BY RANDOM() LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Quote>> getRandomQuotesSpanish() {
    // The same 50-row random sample, taken among rows whose Spanish column holds a value.
    final String _sql = "SELECT * from tblRandomQuotes WHERE Spanish is not null ORDER BY RANDOM() LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tblRandomQuotes"}, false, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
          final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "Author");
          final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "Spanish");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quote _item;
            _item = new Quote();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _item.Favorite = null;
            } else {
              _item.Favorite = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
            _item.Author = _cursor.getString(_cursorIndexOfAuthor);
            _item.Spanish = _cursor.getString(_cursorIndexOfSpanish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
