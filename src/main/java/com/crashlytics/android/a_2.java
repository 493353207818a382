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
 * Groups three kits under one parent; c() returns them in constructor order: first, second, third.
 */
public class a_2 extends Kit implements KitGroup {
    public final b a;
    public final a b;
    public final l c;
    public final Collection<? extends Kit> d;

    @Override
    protected Object e() {
        return d();
    }

    public a_2() {
        this(new b(), new a(), new l());
    }

    a_2(b firstKit, a secondKit, l thirdKit) {
        a = firstKit;
        b = secondKit;
        this.c = thirdKit;
        // Read-only view, so callers of c() cannot add or remove kits from the group.
        d = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public Collection<? extends Kit> c() {
        return d;
    }

    @Override
    public String a() {
        return "2.9.8.30";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    protected Void d() {
        return null;
    }
}
