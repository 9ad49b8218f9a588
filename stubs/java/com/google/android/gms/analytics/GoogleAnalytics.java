// Stand-in for Google Play services' GoogleAnalytics: hands out trackers that keep their hits in
// memory.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Analytics entry point, one per process.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
