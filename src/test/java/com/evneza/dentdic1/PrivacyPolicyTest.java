/*
 * Checks the policy gate from start to finish: with no stored flag MainActivity finishes and
 * starts PrivacyPolicyActivity, Accept stores the flag and starts MainActivity, Exit leaves it
 * unset, and with no network the page is not loaded. No test here calls acceptPolicy, so each
 * begins without the flag.
 */
package com.evneza.dentdic1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private final SharedPreferences prefs = AppTestSupport.prefs();

    /**
     * MainActivity must finish at once and start the policy screen as its next activity.
     */
    private static void assertRedirectsToPolicy() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void acceptingThePolicyStoresTheFlagAndOpensTheList() {
        assertRedirectsToPolicy();
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView page = policy.findViewById(R.id.ppWebview);
        // The policy page is loaded by URL into the web view.
        assertEquals("https://policy.example/tnc/pp.html", shadowOf(page).getLastLoadedUrl());

        policy.findViewById(R.id.acceptButton).performClick();
        assertTrue(prefs.getBoolean(MyApplication.ppAcceptedKey, false));
        assertTrue(policy.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        // With the flag now stored, a new MainActivity no longer finishes.
        assertFalse(Robolectric.setupActivity(MainActivity.class).isFinishing());
    }

    @Test
    public void exitLeavesThePolicyUnacceptedForTheNextLaunch() {
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        policy.findViewById(R.id.exitButton).performClick();
        assertTrue(policy.isFinishing());
        assertFalse(prefs.getBoolean(MyApplication.ppAcceptedKey, false));
        // Since nothing was stored, the next launch redirects to the policy again.
        assertRedirectsToPolicy();
    }

    @Test
    public void withoutNetworkThePolicyIsNotLoadedAToastSaysSoAndTheSpinnerCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertNull(shadowOf((WebView) policy.findViewById(R.id.ppWebview)).getLastLoadedUrl());
        assertEquals(policy.getString(R.string.pp_NoInternet), ShadowToast.getTextOfLatestToast());
        // The loading spinner must have been shown and then closed, not left up after the failed
        // load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
