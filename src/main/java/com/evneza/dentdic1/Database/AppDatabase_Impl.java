/*
 * Implements AppDatabase on Room's open helper. It creates the a_words table and the identity row
 * on a fresh database, checks after a migration that a_words has exactly the expected columns,
 * tracks changes to a_words for observers, and hands out one shared WordDaoImpl. createOpenHelper
 * wraps the schema delegate for version 3 and the two identity strings in a RoomOpenHelper, which
 * Room invokes when the file is opened. onOpen stores the open database and starts invalidation
 * tracking before any builder callbacks run.
 */
package com.evneza.dentdic1.Database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // volatile so the unlocked read in wordDao() sees a fully built DAO that another thread
  // published.
  private volatile WordDao _wordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) declares schema version 3; RoomOpenHelper uses the two strings for its identity
    // check, and the first one is the value createAllTables writes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This table shape must equal the expected description checked in validateMigration below, or opening
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `a_words` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `definition` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // RoomOpenHelper reads identity_hash back from this table on later opens; INSERT OR
        // REPLACE on a fixed id keeps it at one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"95b3c86e01486d122e0c3df7c3e158db\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the schema is rebuilt from scratch; room_master_table is left in place, and
        // createAllTables rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `a_words`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each builder callback in list order; a null list means there are
        // none.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((android.arch.persistence.room.RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is assigned before internalInitInvalidationTracker(_db) and before the listeners are called.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((android.arch.persistence.room.RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected description has four columns, all NOT NULL (the true flag), with id at
        // primary key position 1 and the others at 0, and no foreign keys or indices.
        // TableInfo.equals compares it with what the file really has.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsWords = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsWords.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWords.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsWords.put("definition", new android.arch.persistence.room.util.TableInfo.Column("definition", "TEXT", true, 0));
        _columnsWords.put("favorite", new android.arch.persistence.room.util.TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysWords = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesWords = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoWords = new android.arch.persistence.room.util.TableInfo("a_words", _columnsWords, _foreignKeysWords, _indicesWords);
        final android.arch.persistence.room.util.TableInfo _existingWords = android.arch.persistence.room.util.TableInfo.read(_db, "a_words");
        // Example: if a migration left favorite nullable, the read-back column would have notNull
        // false, equals would fail, and the message would print both descriptions.
        if (! _infoWords.equals(_existingWords)) {
          throw new IllegalStateException("Migration didn't properly handle a_words(com.evneza.dentdic1.Database.Words).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
      }
    }, "95b3c86e01486d122e0c3df7c3e158db", "9f3fb8d65a66e22cc86775d7c82c186a");
    // Builds the SQLite helper from the database name and the callback above, using the factory
    // that the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only a_words is tracked, so each DAO LiveData that registered an observer on it is
    // re-queried after a write to that table.
    return new InvalidationTracker(this, "a_words");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. The DELETE runs in a transaction that is rolled back
    // unless it succeeds, and endTransaction runs in every case.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `a_words`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public WordDao wordDao() {
    // Returns without locking once the DAO exists; the second null check inside the lock stops two
    // racing threads from each building one.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
