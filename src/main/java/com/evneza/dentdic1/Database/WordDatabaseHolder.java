/*
 * Owns the app's single Room database for the word list. The first getInstance call loads Holder,
 * whose constructor copies the bundled orthodef_a.db from assets into the databases folder if no
 * file is there yet, then builds AppDatabase on that file with the 1-to-2 and 2-to-3 migrations.
 * The copy comes first so the file is in place before Room opens it. getInstance stores the
 * context in a static field that the constructor reads, so that field must be set before Holder is
 * first touched.
 */
package com.evneza.dentdic1.Database;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WordDatabaseHolder {
    private AppDatabase database;
    private static final String TAG= "b";
    /**
     * Read only by the constructor, so only the context from the first getInstance call shapes the
     * database; later calls overwrite the field without effect on it.
     */
    private static Context context;
    public static WordDatabaseHolder getInstance(Context context){
        WordDatabaseHolder.context = context;
        return Holder.INSTANCE;
    }
    /**
     * Same steps as the migrations in AppDatabase; these are the ones given to the builder below.
     */
    private static final android.arch.persistence.room.migration.Migration MIGRATION_1_2 = new android.arch.persistence.room.migration.Migration(1, 2) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {

        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_2_3 = new android.arch.persistence.room.migration.Migration(2,3){
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database){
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
     * Class initialization runs once, on first access, and the JVM serializes it, so only one
     * WordDatabaseHolder is built even when callers race.
     */
    private static class Holder{
        private static final WordDatabaseHolder INSTANCE = new WordDatabaseHolder();
    }

    private WordDatabaseHolder(){
        copyDatabaseFromAssets(context,"orthodef_a.db");
        // Room reads the file's stored version and applies the registered migrations in order, so
        // a version-1 file passes through both steps to reach 3.
        database = android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class,"orthodef_a.db")
                .addMigrations(MIGRATION_1_2,MIGRATION_2_3)
                .build();
    }

    public AppDatabase getDatabase(){
        return database;
    }


    private void copyDatabaseFromAssets(Context context, String filename){
            // Resolves the same path Room opens: the app's databases folder plus the file name.
            String dbPath = context.getDatabasePath(filename).getParent() + "/";
            File dbFile = new File(dbPath + filename);
        Log.e(TAG, "File Path is " + dbFile.toString());
        // An existing file is kept as it is, so the asset is copied at most once unless the file
        // is removed.
        if(dbFile.exists()){
            Log.e(TAG, "File Path Exists" );
            return;
        }else{
            Log.e(TAG, "File Path Does not Exists" );
        }
        try {
        //Open your local db as the input stream
            InputStream myInput = context.getAssets().open(filename);
        // The databases folder may not exist yet on a fresh install
            dbFile.getParentFile().mkdirs();
        // Open the empty db as the output stream
           OutputStream myOuput = new FileOutputStream(dbFile);

        // transfer bytes from the inputfile to the outputfile
            int size = 8192;
            byte[] buffer = new byte[size];
            int length;

            // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192
            // bytes is written with its real length, so a short last read is copied exactly.
            while ((length = myInput.read(buffer, 0,size)) > 0) {
            myOuput.write(buffer, 0, length);
        }
        // Close the streams
           myOuput.flush();
           myOuput.close();
           myInput.close();

            Log.e(TAG, "File Copy  is complete " + dbPath);
        } catch (IOException e) {
            Log.d(TAG, "Failed to open file", e);
            e.printStackTrace();
            // A partial copy must not be opened, nor stop the next launch from copying again.
            dbFile.delete();
            // The unchecked exception stops construction, so Holder fails to initialize and later
            // getInstance calls throw NoClassDefFoundError.
            throw new IllegalStateException("Could not copy " + filename, e);
        }

    }

}
