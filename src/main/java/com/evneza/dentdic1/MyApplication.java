/*
 * Application object that holds shared key names and adapter mode constants, enables vector
 * resources, updates the security provider at startup, and hands out the word database and
 * repository.
 */
package com.evneza.dentdic1;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.evneza.dentdic1.Database.WordDatabaseHolder;
import com.evneza.dentdic1.viewmodel.WordRepository;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public class MyApplication extends Application {

    /**
     * Preference and intent-extra key names shared by the activities.
     */
    public static String ppAcceptedKey="ppAccept";
    public static String showThisOneKey="showthisone";
    public static String extraSourceKey="Whoareyoucomingfor";
    public static String searchWordKey="thiswordfromsearch";

    static {
        // Runs once when the class loads, before any activity inflates vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Mode values passed to WordListAdapter by the main, favourites and search lists.
     */
    public static int modeMain =1;
    public static int modeFavourites=2;
    public static int modeSearch=3;


    @Override
    public void onCreate() {
        super.onCreate();
        //update security provider
        try {
            // Either failure is only logged, and startup continues with the provider already
            // present.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    public WordDatabaseHolder getDatabase() {
        return WordDatabaseHolder
                .getInstance(this);
    }

    public WordRepository getWordRepository() {
        return WordRepository.getInstance(getDatabase());
    }
}
