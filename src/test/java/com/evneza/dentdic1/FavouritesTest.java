/*
 * Opens ScreenSlideActivity and FavouritesActivity and drives the heart menu item, reading its
 * state from the colour of one icon pixel and the stored value through favoriteOf and
 * idleUntilFavorite. Writes run on the AppExecutors disk thread and screens update through
 * LiveData, so each step waits with idleUntil before asserting. awaitPage waits until the pager
 * has a current page and its menu holds the heart, and openPager builds the activity and then
 * awaits that state. One test blocks the disk executor with a latch so that a recreation happens
 * before the click's write lands.
 */
package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.currentPage;
import static com.evneza.dentdic1.AppTestSupport.favoriteOf;
import static com.evneza.dentdic1.AppTestSupport.idleUntil;
import static com.evneza.dentdic1.AppTestSupport.idleUntilFavorite;
import static com.evneza.dentdic1.AppTestSupport.shownWord;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evneza.dentdic1.Database.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The heart on a word page and the favourites list; each test leaves no word marked. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * ARGB values of the two heart states, compared with the pixel that heartColour samples.
     */
    private static final int MARKED = 0xFFE53935;
    private static final int UNMARKED = 0xFFBDBDBD;

    private static int heartColour(ScreenSlideActivity pager) {
        MenuItem heart = ((Toolbar) pager.findViewById(R.id.app_bar)).getMenu().findItem(R.id.unmarked);
        // Pixel (12, 12) is sampled from the icon's bitmap; an icon that is not a BitmapDrawable
        // fails the cast.
        return ((BitmapDrawable) heart.getIcon()).getBitmap().getPixel(12, 12);
    }

    private static ScreenSlideActivity openPager(Intent intent) {
        return awaitPage(Robolectric.buildActivity(ScreenSlideActivity.class, intent).setup().get());
    }

    private static ScreenSlideActivity awaitPage(ScreenSlideActivity pager) {
        // The heart item appears only once the menu is built for the shown page, so both
        // conditions are awaited.
        idleUntil(() -> currentPage(pager) != null
                && ((Toolbar) pager.findViewById(R.id.app_bar)).getMenu().findItem(R.id.unmarked) != null);
        return pager;
    }

    /**
     * Opens the pager over all words at index 1, which the first test shows as the row with id 2.
     */
    private static Intent secondWordOfAll() {
        return new Intent(RuntimeEnvironment.getApplication(), ScreenSlideActivity.class)
                .putExtra(MyApplication.extraSourceKey, "Amcomingforsecondactivity")
                .putExtra(MyApplication.showThisOneKey, 1);
    }

    @Test
    public void heartFlipsAtOnceAndTheRowFollows() {
        ScreenSlideActivity pager = openPager(secondWordOfAll());
        assertEquals(UNMARKED, heartColour(pager));

        // The colour must change at once, before the write; idleUntilFavorite then waits for both
        // the row and the observed word list.
        shadowOf(pager).clickMenuItem(R.id.unmarked);
        assertEquals(MARKED, heartColour(pager));
        idleUntilFavorite(2, 1);

        shadowOf(pager).clickMenuItem(R.id.unmarked);
        assertEquals(UNMARKED, heartColour(pager));
        idleUntilFavorite(2, 0);

        // The reload that a heart on page 0 causes keeps page 0, not the page the pager opened at.
        ViewPager viewPager = pager.findViewById(R.id.pager);
        viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the swipe ends and the menu is rebuilt for page 0
        // Kept to detect the reload: a different adapter instance means the pager was rebuilt from
        // fresh data.
        PagerAdapter shown = viewPager.getAdapter();
        shadowOf(pager).clickMenuItem(R.id.unmarked);
        idleUntil(() -> favoriteOf(1) == 1 && viewPager.getAdapter() != shown);
        // After the rebuild the pager still shows the word of row 1 at page 0.
        assertEquals("2x4 appliance", shownWord(pager));
        shadowOf(pager).clickMenuItem(R.id.unmarked);
        idleUntilFavorite(1, 0);
    }

    @Test
    public void heartKeepsItsStateWhenThePageIsRebuiltBeforeTheWriteLands() {
        ActivityController<ScreenSlideActivity> controller =
                Robolectric.buildActivity(ScreenSlideActivity.class, secondWordOfAll()).setup();
        awaitPage(controller.get());
        // Holds the disk thread, so the write and the reload it brings land only after the rotation.
        CountDownLatch writeHeld = new CountDownLatch(1);
        // Queued before the click, so the favorite write the click queues waits behind this task
        // on the disk executor.
        AppExecutors.getInstance().getDiskIO().execute(() -> {
            try {
                writeHeld.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(controller.get()).clickMenuItem(R.id.unmarked);
        controller.recreate(); // a rotation
        try {
            // The recreated activity must show the heart marked although the row still holds 0.
            assertEquals(MARKED, heartColour(awaitPage(controller.get())));
        } finally {
            // Released in finally so that a failed assertion does not leave the disk thread
            // blocked for later steps.
            writeHeld.countDown();
        }
        idleUntilFavorite(2, 1);
        shadowOf(controller.get()).clickMenuItem(R.id.unmarked);
        idleUntilFavorite(2, 0);
    }

    @Test
    public void favouritesListOpensThePagerWhichClosesOnUnmarkingTheLast() {
        // No row is marked when the test starts, so the favourites screen shows its empty notice.
        FavouritesActivity favourites = Robolectric.setupActivity(FavouritesActivity.class);
        TextView notice = favourites.findViewById(R.id.alertNoFav);
        idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(favourites.getString(R.string.no_fav_marked), notice.getText().toString());

        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The rows are written through the DAO on the disk thread, so the lists the screens
        // observe pick the change up.
        AppExecutors.getInstance().getDiskIO().execute(() -> {
            app.getDatabase().getDatabase().wordDao().updateFavorite(7, 2); // only exactly 1 counts
            app.getDatabase().getDatabase().wordDao().updateFavorite(6, 1);
        });
        idleUntil(() -> favoriteOf(6) == 1);
        RecyclerView list = favourites.findViewById(R.id.recycler);
        // Only row 6 is listed: the favorite value 2 on row 7 does not count as marked.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, notice.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The card click starts the pager; its intent is taken from the shadow and launched here.
        ScreenSlideActivity pager = openPager(shadowOf(favourites).getNextStartedActivity());
        assertEquals("buccal tube", shownWord(pager));

        // Unmarking the only favourite closes the pager, and the favourites screen falls back to
        // its notice.
        shadowOf(pager).clickMenuItem(R.id.unmarked);
        idleUntil(pager::isFinishing);
        idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        idleUntilFavorite(6, 0);
    }
}
