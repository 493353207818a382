/*
 * Drives MainActivity, AboutActivity and MyFirebaseMessagingService under Robolectric and checks
 * what they leave behind: private fields of the Firebase and Fabric singletons read by reflection,
 * shadowed notifications, toasts and dialogs, and the preferences file from
 * AppTestSupport.prefs(). Tests that open MainActivity first store the accepted-policy flag, since
 * without it the activity finishes and starts the policy screen. The message test depends on state
 * carried between three launches in one test: what the dialog buttons leave in the preferences
 * decides whether the next launch shows a dialog. The back-to-exit test measures its two-second
 * window on the main looper clock, which it advances by hand.
 */
package com.evneza.dentdic1;

import static com.evneza.dentdic1.AppTestSupport.acceptPolicy;
import static com.evneza.dentdic1.AppTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.evneza.dentdic1.about.AboutActivity;
import com.evneza.dentdic1.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Start-up, About, push messages, the message dialog and back-to-exit: none depends on the words. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Same preferences file the app writes, so the tests read exactly what the activity and the
     * service stored.
     */
    private final SharedPreferences prefs = AppTestSupport.prefs();

    @Test
    public void appStartsWithItsServicesJoined() throws Exception {
        // Without this flag MainActivity finishes at once and redirects to the policy screen, so
        // the isFinishing() check would fail.
        acceptPolicy();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertFalse(activity.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        // field() reads the private topics set of the FirebaseMessaging instance; "news" must be
        // in it after start-up.
        assertTrue(((Set<?>) field(FirebaseMessaging.getInstance(), "topics")).contains("news"));
        // Fabric.class is passed as a Class, so field() reads the static INSTANCE with a null
        // receiver; the values of its kits map are then searched for a Crashlytics kit.
        Collection<?> kits = ((Map<?, ?>) field(field(Fabric.class, "INSTANCE"), "kits")).values();
        assertTrue(kits.stream().anyMatch(kit -> kit instanceof Crashlytics));
        View adView = activity.findViewById(R.id.adView);
        // A request must have been passed to the ad view, while the view itself stays GONE;
        // visibility alone could not tell whether loading was started.
        assertNotNull(field(adView, "request"));
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void aboutShowsItsTextAndClosesByUpOrBack() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        WebView webView = about.findViewById(R.id.webView);
        // The About text is loaded with loadDataWithBaseURL, so the check looks in that data,
        // where the ampersand is written as the HTML entity.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Terms &amp; Conditions of Use"));
        // The Up arrow arrives as a menu click with android.R.id.home.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());

        // A new activity is needed because the first one is already finishing.
        about = Robolectric.setupActivity(AboutActivity.class);
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void pushMessageIsStoredAndPostedAsNotificationThatOutlivesTheService() {
        ServiceController<MyFirebaseMessagingService> controller =
                Robolectric.buildService(MyFirebaseMessagingService.class).create();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A message that carries null must store nothing and post no notification.
        controller.get().onMessageReceived(new RemoteMessage(null));
        assertNull(prefs.getString("message", null));
        assertEquals(0, shadowOf(manager).size());

        controller.get().onMessageReceived(new RemoteMessage("New terms added"));
        // Destroying the service before the checks shows that the stored text and the posted
        // notification both remain once it is gone.
        controller.destroy();
        assertEquals("New terms added", prefs.getString("message", null));
        Notification notification = shadowOf(manager).getNotification(121);
        // The channel must also exist on the manager, not only be named on the notification.
        assertEquals("notification_channel_id", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("notification_channel_id"));
    }

    @Test
    public void messageDialogKeepsTheMessageOnOkAndDropsItOnHideForever() {
        acceptPolicy();
        // The message extra is what the dialog is expected to show.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("message", "Exam week: new terms");
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exam week: new terms", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Not cancelable, so the dialog can be closed only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effects are run by idling the main looper before isShowing() is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // OK keeps the stored message, which is why the next launch, with no extra, shows the
        // dialog again.
        assertEquals("Exam week: new terms", prefs.getString("message", null));

        Robolectric.setupActivity(MainActivity.class);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button must remove the stored message, so no later launch shows it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(prefs.getString("message", null));

        // Reset clears the record of earlier dialogs, so a null latest dialog proves that this
        // third launch showed none.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        acceptPolicy();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first press only shows the toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals("Press Back Again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        // Moving the looper clock 2001 ms puts the second press just past the two-second window,
        // so it counts as a new first press and the activity stays open.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
