// Stand-in for one of the Crashlytics kits that com.crashlytics.android.Crashlytics groups (a
// crash-reporting service, nothing is sent anywhere); Kit gives its version and identifier.
package com.crashlytics.android.c;

import io.fabric.sdk.android.Kit;

public class l extends Kit<Void> {
}
