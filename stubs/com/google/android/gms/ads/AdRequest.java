// Stand-in for Google Mobile Ads' ad request (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /** Builder; a() builds the request. */
    public static final class a {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
