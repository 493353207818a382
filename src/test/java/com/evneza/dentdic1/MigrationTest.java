package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.acceptPolicy;
import static com.evneza.dentdic1.AppTestSupport.favoriteOf;
import static com.evneza.dentdic1.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** An installed database at version 1, before favorite was NOT NULL, is brought to version 3. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    @Test
    public void version1DatabaseMigratesToVersion3KeepingEveryRow() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("orthodef_a.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase installed = SQLiteDatabase.openOrCreateDatabase(path, null);
        installed.execSQL("CREATE TABLE a_words (id INTEGER PRIMARY KEY, name TEXT, definition TEXT, favorite INTEGER)");
        installed.execSQL("INSERT INTO a_words VALUES (1, 'ligature', 'ties the wire', 0), "
                + "(2, 'retainer', 'holds the teeth', 1), (3, 'torque', 'root movement', 0)");
        installed.setVersion(1);
        installed.close();

        acceptPolicy();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, favoriteOf(2));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(3, app.getDatabase().getDatabase().getOpenHelper().getReadableDatabase().getVersion());
    }
}
