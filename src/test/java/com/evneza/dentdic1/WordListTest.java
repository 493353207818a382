/*
 * Each test starts from openList, which accepts the policy, opens MainActivity and waits until the
 * list holds rows loaded from the seeded database. Helpers read a card's text from its view
 * holder, type into the toolbar's SearchView and follow a card click into ScreenSlideActivity. The
 * tests check filtering and its empty state, the page the pager opens at, how the pager routes by
 * its source extra, the drag scroll bar and the adapter's index letters.
 */
package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.acceptPolicy;
import static com.evneza.dentdic1.AppTestSupport.currentPage;
import static com.evneza.dentdic1.AppTestSupport.idleUntil;
import static com.evneza.dentdic1.AppTestSupport.shownWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.adapter.WordListAdapter;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** The word list, its search, the pager it opens and the fast-scroll bar, on the seeded words. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openList() {
        acceptPolicy();
        main = Robolectric.setupActivity(MainActivity.class);
        list = main.findViewById(R.id.recycler);
        // The words load asynchronously, so the test waits for a non-empty adapter before doing
        // anything.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    private String cardText(int position) {
        // Returns null for a position that is not laid out, so only positions on screen can be
        // read this way.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.user_name)).getText().toString();
    }

    private void search(String query) {
        Toolbar toolbar = main.findViewById(R.id.app_bar);
        // The search item exists only after the options menu is created.
        idleUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, false);
        // setQuery without submit filters through the query-text listener; idling runs the update
        // before the caller checks the list.
        shadowOf(main.getMainLooper()).idle();
    }

    private ScreenSlideActivity openCard(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return openPager(shadowOf(main).getNextStartedActivity());
    }

    private static ScreenSlideActivity openPager(Intent intent) {
        // No waiting here; each caller idles until the page it needs is shown.
        return Robolectric.buildActivity(ScreenSlideActivity.class, intent).setup().get();
    }

    @Test
    public void everySeededRowShowsAsACapitalisedCard() throws Exception {
        // The asset is copied to a temporary file so SQLite can open it read-only and count rows
        // apart from the app's own copy.
        File copy = File.createTempFile("seed", ".db");
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("orthodef_a.db")) {
            Files.copy(asset, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase seeded = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long rows = android.database.DatabaseUtils.queryNumEntries(seeded, "a_words");
        seeded.close();
        assertEquals(rows, list.getAdapter().getItemCount());
        // Cards show the name with a capital first letter, while the pager shows it as stored, as
        // "archwire" below.
        assertEquals("Anchorage", cardText(1));
        assertEquals(View.GONE, main.findViewById(R.id.alertNoFav).getVisibility());
    }

    @Test
    public void searchFiltersCaseInsensitivelyAndWidensAgain() {
        int all = list.getAdapter().getItemCount();
        search("ARCH");
        // "ARCH" matches exactly one card, so filtering ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Archwire", cardText(0));

        // With no match the list is hidden and alertNoFav is reused for the nothing-found text.
        search("zz");
        TextView emptyView = main.findViewById(R.id.alertNoFav);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(main.getString(R.string.nothing_found), emptyView.getText().toString());

        // An empty query restores every row.
        search("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingACardOpensThePagerAtThatWord() {
        // The card at position 3 opens the pager at index 3 over all words.
        ScreenSlideActivity pager = openCard(3);
        idleUntil(() -> currentPage(pager) != null);
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("archwire", shownWord(pager));

        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(4);
        // The page loads after the move, so the test waits for its word.
        idleUntil(() -> "bracket".equals(shownWord(pager)));
        // The definition is shown alongside the word and is not empty.
        assertTrue(((TextView) currentPage(pager).getView().findViewById(R.id.text2)).getText().length() > 0);
    }

    @Test
    public void aSearchResultOpensTheDaosExactNameMatch() {
        search("crowd");
        ScreenSlideActivity pager = openCard(0);
        idleUntil(() -> currentPage(pager) != null);
        // A result from a search opens a pager of exactly one page, the DAO's exact match for that
        // name.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("crowding", shownWord(pager));
    }

    @Test
    public void pagerSourceRouting() {
        // A name that differs only in case finds no exact match, so the pager shows its error
        // text.
        Intent differentCase = new Intent(main, ScreenSlideActivity.class)
                .putExtra(MyApplication.extraSourceKey, "AmcomingforSearchactivity")
                .putExtra(MyApplication.searchWordKey, "Crowding");
        ScreenSlideActivity exactOnly = openPager(differentCase);
        TextView alert = exactOnly.findViewById(R.id.alertTextView);
        idleUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals(exactOnly.getString(R.string.errorOccured), alert.getText().toString());

        // An unrecognised source value gives no adapter and no alert.
        Intent unknownSource = new Intent(main, ScreenSlideActivity.class)
                .putExtra(MyApplication.extraSourceKey, "amcomingforfavorite");
        ScreenSlideActivity unknown = openPager(unknownSource);
        shadowOf(unknown.getMainLooper()).idle();
        assertNull(((ViewPager) unknown.findViewById(R.id.pager)).getAdapter());
        assertEquals(View.GONE, unknown.findViewById(R.id.alertTextView).getVisibility());

        // An intent without extras makes the pager finish at once.
        assertTrue(openPager(new Intent(main, ScreenSlideActivity.class)).isFinishing());
    }

    @Test
    public void draggingTheScrollBarScrollsTheListAndNamesTheLetter() {
        DragScrollBar bar = main.findViewById(R.id.dragScrollBar);
        long now = SystemClock.uptimeMillis();
        // A touch at the bar's full height scrolls the list to its last row, and the indicator
        // shows that word's first letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight(), 0));
        shadowOf(main.getMainLooper()).idle();
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals(last, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        TextView indicator = (TextView) bar.getChildAt(0);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("u", indicator.getText().toString());
    }

    @Test
    public void indicatorLetterIsTheWordsFirstFromTheTopAndHashForDigits() {
        // Built directly with one name that starts with a digit and one that starts with a letter.
        WordListAdapter adapter = new WordListAdapter(main, Arrays.asList(
                new Word(1, "3d scan", "", 0), new Word(2, "anchorage", "", 0)), MyApplication.modeMain);
        // A digit gives '#'; a letter gives itself, lowercase as stored.
        assertEquals(Character.valueOf('#'), adapter.getCharacterForElement(0));
        assertEquals(Character.valueOf('a'), adapter.getCharacterForElement(1));
    }
}
