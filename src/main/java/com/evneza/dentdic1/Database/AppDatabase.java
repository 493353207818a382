/*
 * Declares the Room database type that exposes the word DAO, together with two schema migrations.
 * The 2-to-3 migration rebuilds a_words: it copies the rows into a new table whose favorite column
 * defaults to 0, drops the old table and renames the copy.
 */
package com.evneza.dentdic1.Database;

public abstract class AppDatabase extends android.arch.persistence.room.RoomDatabase {

    private static final String TAG = "AppDatabase";
    private static final Object LOCK = new Object();

    /**
     * Version 1 to 2 needs no schema change, so migrate does nothing.
     */
    private static final android.arch.persistence.room.migration.Migration MIGRATION_1_2 = new android.arch.persistence.room.migration.Migration(1, 2) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {

        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_2_3 = new android.arch.persistence.room.migration.Migration(2,3){
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database){
            // SQLite cannot change a column's constraints in place, so the table is recreated. Its
            // columns must match the description that AppDatabase_Impl checks after migrating, or
            // opening fails.
            database.execSQL("CREATE TABLE backup_articles ( " +
                    "id INTEGER PRIMARY KEY NOT NULL, " +
                    "name TEXT NOT NULL, " +
                    "definition TEXT NOT NULL, " +
                    "favorite INTEGER NOT NULL DEFAULT 0" +
                    ")");
            database.execSQL("INSERT INTO backup_articles" +
                    " SELECT `id`,`name`,`definition`,`favorite`" +
                    " FROM `a_words`;");
            database.execSQL("DROP TABLE `a_words`;");
            database.execSQL("ALTER TABLE `backup_articles` RENAME TO `a_words`");

        }
    };

    /**
     * AppDatabase_Impl implements this and returns one cached WordDaoImpl.
     */
    public abstract WordDao wordDao();

}
