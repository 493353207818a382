/*
 * Installs a version-1 database with three rows, only row 2 marked, then opens MainActivity so the
 * app opens that file and migrates it. Passing requires the list to show all three rows, row 2 to
 * keep favorite 1, and the open database to report version 3.
 */
package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.acceptPolicy;
import static com.evneza.dentdic1.AppTestSupport.favoriteOf;
import static com.evneza.dentdic1.AppTestSupport.idleUntil;
import static com.evneza.dentdic1.AppTestSupport.installDatabase;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An installed database at version 1, before favorite was NOT NULL, is brought to version 3. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    @Test
    public void version1DatabaseMigratesToVersion3KeepingEveryRow() {
        // Columns are declared without NOT NULL; installDatabase sets the file's version to 1.
        installDatabase(1,
                "CREATE TABLE a_words (id INTEGER PRIMARY KEY, name TEXT, definition TEXT, favorite INTEGER)",
                "INSERT INTO a_words VALUES (1, 'ligature', 'ties the wire', 0), "
                        + "(2, 'retainer', 'holds the teeth', 1), (3, 'torque', 'root movement', 0)");

        acceptPolicy();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler);
        // Three cards means the migration neither lost nor added a row.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, favoriteOf(2));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Read through the app's own open helper, so the version is that of the file the app
        // migrated.
        assertEquals(3, app.getDatabase().getDatabase().getOpenHelper().getReadableDatabase().getVersion());
    }
}
