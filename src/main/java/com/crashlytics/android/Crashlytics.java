package com.crashlytics.android;

import com.crashlytics.android.a.b;
import com.crashlytics.android.b.a;
import com.crashlytics.android.c.l;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups three kits under one parent; getKits() returns them in constructor order: first, second,
 * third.
 */
public class Crashlytics extends Kit<Void> implements KitGroup {
    public final b a;
    public final a b;
    public final l c;
    public final Collection<? extends Kit> d;

    public Crashlytics() {
        this(new b(), new a(), new l());
    }

    Crashlytics(b firstKit, a secondKit, l thirdKit) {
        a = firstKit;
        b = secondKit;
        this.c = thirdKit;
        // Read-only view, so callers of getKits() cannot add or remove kits from the group.
        d = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return d;
    }

    @Override
    public String getVersion() {
        return "2.9.8.30";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
