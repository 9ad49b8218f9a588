// Stand-in for the Facebook SDK's FacebookSdk: only remembers the application context it was given.
package com.facebook;

import android.content.Context;

/**
 * Entry point the app calls before any other Facebook class.
 */
public final class FacebookSdk {

    /**
     * The application context from the latest sdkInitialize call.
     */
    static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
