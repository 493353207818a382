/*
 * Installs a database at version 0 whose a_words table has all four columns but no rows, opens
 * MainActivity with the policy accepted, and waits until the error text takes the list's place.
 * The list is loaded off the main thread, so the alert is polled with idleUntil before the text
 * and the hidden RecyclerView are checked.
 */
package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.acceptPolicy;
import static com.evneza.dentdic1.AppTestSupport.idleUntil;
import static com.evneza.dentdic1.AppTestSupport.installDatabase;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An installed database whose word table is empty: the list gives way to the error text. */
@RunWith(RobolectricTestRunner.class)
public class EmptyWordTableTest {
    @Test
    public void emptyTableShowsTheErrorText() {
        // installDatabase writes this at the path the app opens and leaves the table without a
        // single row.
        installDatabase(0, "CREATE TABLE `a_words` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, "
                + "`definition` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");

        acceptPolicy();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView alert = main.findViewById(R.id.alertNoFav);
        idleUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.errorOccuredMainAct), alert.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.recycler).getVisibility());
    }
}
