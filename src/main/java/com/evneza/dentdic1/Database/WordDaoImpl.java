/*
 * Implements the word DAO on the a_words table: one update that sets a word's favorite flag, and
 * three queries (all words, favorites, exact name) that each return LiveData. The update reuses
 * one shared compiled statement inside a transaction, and that write is what makes Room's
 * invalidation tracker notify observers of a_words. Each query wraps a pooled RoomSQLiteQuery in a
 * ComputableLiveData whose compute() registers a table observer on its first run, maps every row
 * to a Word, and runs again after the table changes.
 */
package com.evneza.dentdic1.Database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class WordDaoImpl implements WordDao {
  /**
   * Used to open transactions, run queries and reach the invalidation tracker.
   */
  private final RoomDatabase database;

  /**
   * acquire hands out the cached compiled UPDATE when it is free and a new one otherwise; release
   * must follow each acquire so the cached one can be reused.
   */
  private final SharedSQLiteStatement updateFavoriteStatement;

  public WordDaoImpl(RoomDatabase database) {
    this.database = database;
    this.updateFavoriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE a_words SET favorite = ? WHERE id = ?";
        return query;
      }
    };
  }

  @Override
  public void updateFavorite(int id, int isfavorite) {
    final SupportSQLiteStatement _stmt = updateFavoriteStatement.acquire();
    database.beginTransaction();
    // The finally block runs endTransaction() and hands _stmt back even if the update throws.
    // setTransactionSuccessful() is reached only after _stmt.executeUpdateDelete() returns.
    try {
      final long _tmp;
      // Slot 1 is favorite and slot 2 is id, in the order of the ? marks. Example:
      // updateFavorite(17, 1) runs UPDATE a_words SET favorite = 1 WHERE id = 17; an id with no
      // row changes nothing and does not throw.
      _tmp = (long)isfavorite;
      _stmt.bindLong(1, _tmp);
      _stmt.bindLong(2, id);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateFavoriteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Word>> getAllWords() {
    final String _sql = "SELECT * FROM a_words";
    // The SQL has no ? marks, so the pooled query is taken with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each call returns a new LiveData. Its observer is created on the first compute() and then kept, so
    // it is added only once per object.
    return new android.arch.lifecycle.ComputableLiveData<List<Word>>() {
      private InvalidationTracker.Observer observer;

      @Override
      protected List<Word> compute() {
        if (observer == null) {
          // Re-run the query whenever a_words changes.
          observer = new InvalidationTracker.Observer("a_words") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds this observer weakly, so registering it does not keep the LiveData
          // reachable; the observer field is the strong reference.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The pooled statement is run again on each compute(). Columns are looked up by name, so
        // the order that SELECT * returns does not matter, and a missing column throws.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDefinition = _cursor.getColumnIndexOrThrow("definition");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Word _item;
            _item = new Word();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDefinition;
            _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
            _item.setDefinition(_tmpDefinition);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a getter throws.
          _cursor.close();
        }
      }

      // _statement.release() runs only when the garbage collector finalizes this object, not when its
      // observers go away.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Word>> getFavoriteWords() {
    final String _sql = "SELECT * FROM a_words WHERE favorite = 1";
    // Rows map the same way as in getAllWords, but only favorite exactly 1 matches, so a word
    // toggled to 0 drops out of this list on the next invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<Word>>() {
      private InvalidationTracker.Observer observer;

      @Override
      protected List<Word> compute() {
        if (observer == null) {
          // Re-run the query whenever a_words changes.
          observer = new InvalidationTracker.Observer("a_words") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDefinition = _cursor.getColumnIndexOrThrow("definition");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Word _item;
            _item = new Word();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDefinition;
            _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
            _item.setDefinition(_tmpDefinition);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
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
    }.getLiveData();
  }

  @Override
  public LiveData<List<Word>> searchWords(String s) {
    // = compares the whole name with SQLite's default case-sensitive collation, so a prefix or a
    // different case returns an empty list.
    final String _sql = "SELECT * from a_words WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null s binds NULL, and name = NULL is never true in SQL, so the result is empty.
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    // The argument is bound once, above, so every later compute() repeats the search for the same
    // string.
    return new android.arch.lifecycle.ComputableLiveData<List<Word>>() {
      private InvalidationTracker.Observer observer;

      @Override
      protected List<Word> compute() {
        if (observer == null) {
          // Re-run the query whenever a_words changes.
          observer = new InvalidationTracker.Observer("a_words") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDefinition = _cursor.getColumnIndexOrThrow("definition");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Word _item;
            _item = new Word();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDefinition;
            _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
            _item.setDefinition(_tmpDefinition);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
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
    }.getLiveData();
  }
}
