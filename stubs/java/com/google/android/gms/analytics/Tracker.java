// Stand-in for Google Play services' analytics Tracker: keeps the hits it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits for one tracking id.
 */
public class Tracker {

    final String trackingId;
    /**
     * Hits sent so far, oldest first. Each also holds, under "screen", the screen name set when
     * it was sent.
     */
    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    boolean exceptionReporting;
    boolean advertisingIdCollection;
    boolean autoActivityTracking;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    /**
     * Applies to the hits sent from now on.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
    }
}
