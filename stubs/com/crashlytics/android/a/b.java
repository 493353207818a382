// Stand-in for one of the Crashlytics kits that com.crashlytics.android.a_2 groups (a
// crash-reporting service, nothing is sent anywhere).
package com.crashlytics.android.a;

import io.fabric.sdk.android.Kit;

public class b extends Kit {
    @Override
    public String a() {
        return "stand-in";
    }

    @Override
    public String b() {
        return getClass().getName();
    }

    @Override
    protected Object e() {
        return null;
    }
}
