/*
 * Wraps one shared Google Analytics tracker. getInstance builds it on the first call from that
 * call's context and the property id in Constants, then keeps returning the same object. Its send
 * methods write a debug log line and dispatch either a screen-view hit or an event hit through
 * that tracker.
 */
package com.teldavia.wam.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper
{

    private static AnalyticsHelper instance = null;
    private GoogleAnalytics analytics;
    private Tracker          tracker;

    private AnalyticsHelper(Context context)
    {
        analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(Constants.GOOGLE_ANALYTICS_ID);
        // Uncaught exceptions are not reported, advertising-id collection is on, and activity
        // screens are tracked automatically without calls to sendScreen.
        tracker.enableExceptionReporting(false);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * The context only matters on the first call; later calls ignore their argument and return the
     * existing helper.
     */
    public static AnalyticsHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AnalyticsHelper(context);
        }

        return instance;
    }

    public void sendScreen(String screenName)
    {
        Log.d("Analytics", "Send Screen: " + screenName);
        // The screen name is set on the tracker itself, so hits sent afterwards, including those
        // from sendSearchTerms, also carry it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendTrack(String category, String action, String label)
    {
        Log.d("Analytics", "Send Track: " + action + " From: " + label);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
    /**
     * Sends a screen-view hit with the terms in custom dimension index 1.
     */
    public void sendSearchTerms(String terms){
        Log.d("Analytics", "Send Searhc Terms: "+ terms);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, terms)
                .build());

    }
}
