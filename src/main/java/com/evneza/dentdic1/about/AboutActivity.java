/*
 * Shows a fixed About and terms page inside a WebView, under a toolbar that has an up arrow.
 * onCreate installs the toolbar as the support action bar and loads a built-in HTML string.
 * Tapping the up arrow reaches onOptionsItemSelected, which calls onBackPressed. That way the up
 * arrow and the hardware back key both finish the activity with the same custom exit animation.
 */
package com.evneza.dentdic1.about;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.evneza.dentdic1.R;

public class AboutActivity extends AppCompatActivity {


    /**
     * Leaves the screen through the normal back handling and then picks the exit animation.
     * overridePendingTransition must be called right after the finish that super.onBackPressed
     * performs, or the default transition plays instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_enter,
                R.anim.animation_leave);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_activity);
        Toolbar toolbar = findViewById(R.id.app_bar);
        // setSupportActionBar must run before getSupportActionBar below, because that call only
        // returns this toolbar once it has been installed as the action bar.
        setSupportActionBar(toolbar);
        toolbar.setTitle("About");
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar can return null, so the up-arrow flags are set only when an action
        // bar exists. The arrow they show is delivered to onOptionsItemSelected as
        // android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        WebView engine = findViewById(R.id.webView);
        // The version string is fixed text and must be edited by hand on each release; '&' is
        // written as &amp; because this is parsed as HTML.
        String summary = "<h1 style=\"text-align: center;\">About</h1>" + "<h3>Current Version is 1.1</h3>" +
                "<h3><strong>Terms &amp; Conditions of Use:</strong></h3>" +
                "<p>This app is developed by Dr. Jordan Sample from here on referred as<strong>" +
                " &quot;Developer&quot;</strong>.</p>" +
                "<p>The database provided for all the definitions is given by Dr. " +
                "Casey Placeholder from here on referred as <strong>&quot;Provider&quot;</strong>.</p>" +
                "<p>The developer has no role in the content provided and content displayed for" +
                " this android mobile application. The developer shall hold no responsibility for " +
                "copyright infringement or any legal issues which may arise there of. The provider has" +
                " tried to make the definitions as error-free as possible. However, we do not take " +
                "responsibility for any damages of any type which can take place due to relying on them." +
                " Provider also claims that the data present in this app is freely available" +
                " on the internet.This mobile application is tagged under educative android mobile " +
                "application and is made with sole purpose for clearing the doubts about any definitions" +
                " related to orthodontics subject as a whole.</p>" +
                "<p>For any legal or other issues you can contact developer at " +
                "<a href=\"mailto:developer@mail.example?Subject=InAppSupportOrthoDict\"" +
                " target=\"_top\">this link</a> and the provider at " +
                "<a href=\"mailto:provider@mail.example?Subject=InAppSupport\" target=\"_top\">this link</a>.</p>" +
                "<p>&nbsp;</p>" +
                "<p>We are implementing Ad-Mob for which internet connection is required. You can read the " +
                "T&amp;C of Ad-Mob <a href=\"https://support.google.com/admob/answer/6128543?hl=en&amp;ref_topic=2745287\">" +
                "here</a>.</p>" +
                "<p>We are also including Analytics for the android mobile application. You can read the " +
                "T&amp;C of it <a href=\"https://firebase.google.com/terms/analytics\">here</a>.</p>" +
                "<p>Both developer and provider hope that you have a wonderful experience using the android" +
                " mobile application.<br> Comments, Suggestions and Complains are most welcome but only through mail.</p>";
        // The base URL and history URL are empty, so the page has no origin for resolving relative
        // links. Every link in the text is therefore written as an absolute URL. The page is
        // loaded as text/html encoded in UTF-8.
        engine.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
    }

    /**
     * Sends the up arrow through onBackPressed so it plays the same animation as the back key.
     * Every other menu item is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
