// Stand-in for Google Mobile Ads' MobileAds, which no registry here serves: ads are a service that
// is not rebuilt, so this only keeps what the app sets.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static boolean appMuted;

    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
