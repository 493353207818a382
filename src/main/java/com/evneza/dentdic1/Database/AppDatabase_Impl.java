package com.evneza.dentdic1.Database;

import android.arch.b.a.b;
import android.arch.b.a.c;
import android.arch.b.b.a_2;
import android.arch.b.b.b_2;
import android.arch.b.b.f;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked first read in wordDao see a DAO that another thread finished
  // building.
  private volatile WordDao _wordDao;

  @Override
  protected c b(a_2 configuration) {
    final f _openCallback = new f(configuration, new f.a(3) {
      @Override
      public void b(b _db) {
        // This table shape must equal the expected description checked in e below, or opening
        // fails.
        _db.c("CREATE TABLE IF NOT EXISTS `a_words` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `definition` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"95b3c86e01486d122e0c3df7c3e158db\")");
      }

      @Override
      public void a(b _db) {
        // Dropping a_words discards every row, favorites included.
        _db.c("DROP TABLE IF EXISTS `a_words`");
      }

      @Override
      protected void d(b _db) {
        // The listener list may be null, and then nothing is notified.
        if (AppDatabase_Impl.this.c_3 != null) {
          final int _size = AppDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((android.arch.b.b.d.b) AppDatabase_Impl.this.c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(b _db) {
        // The field is assigned before a(_db) and before the listeners are called.
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c_3 != null) {
          final int _size = AppDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((android.arch.b.b.d.b) AppDatabase_Impl.this.c_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(b _db) {
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsWords = new HashMap<String, android.arch.b.b.b.a.a_2>(4);
        _columnsWords.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsWords.put("name", new android.arch.b.b.b.a.a_2("name", "TEXT", true, 0));
        _columnsWords.put("definition", new android.arch.b.b.b.a.a_2("definition", "TEXT", true, 0));
        _columnsWords.put("favorite", new android.arch.b.b.b.a.a_2("favorite", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysWords = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesWords = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoWords = new android.arch.b.b.b.a("a_words", _columnsWords, _foreignKeysWords, _indicesWords);
        final android.arch.b.b.b.a _existingWords = android.arch.b.b.b.a.a(_db, "a_words");
        // If a_words as read from the file differs from the description built above, opening fails
        // with IllegalStateException. Both the copied asset file and the migrations must end in
        // exactly this four-column shape.
        if (! _infoWords.equals(_existingWords)) {
          throw new IllegalStateException("Migration didn't properly handle a_words(com.evneza.dentdic1.Database.Words).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
      }
    }, "95b3c86e01486d122e0c3df7c3e158db", "9f3fb8d65a66e22cc86775d7c82c186a");
    final c.b _sqliteConfig = c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected b_2 c() {
    return new b_2(this, "a_words");
  }

  @Override
  public WordDao wordDao() {
    // Double-checked lazy creation. Once the DAO is set, the fast path skips the lock. The second
    // null check, made under the lock, stops two threads from each creating a WordDaoImpl.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        // A thread that waited on the lock finds the DAO already built and returns that one.
        if(_wordDao == null) {
          _wordDao = new WordDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
