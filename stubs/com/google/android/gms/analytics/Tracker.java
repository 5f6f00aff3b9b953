// Stand-in for Google Analytics' Tracker: it holds the id of its settings resource.
package com.google.android.gms.analytics;

public class Tracker {
    final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
