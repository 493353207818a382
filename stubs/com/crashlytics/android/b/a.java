// Stand-in for one of the Crashlytics kits that com.crashlytics.android.Crashlytics groups (a
// crash-reporting service, nothing is sent anywhere); Kit gives its version and identifier.
package com.crashlytics.android.b;

import io.fabric.sdk.android.Kit;

public class a extends Kit<Void> {
}
