// Stand-in for Google Mobile Ads' listener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded; the stand-in serves none, so it is never called. */
    public void onAdLoaded() {
    }
}
