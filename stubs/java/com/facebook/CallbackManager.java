// Stand-in for the Facebook SDK's CallbackManager: no login activity is ever started, so there is
// no activity result to route; LoginManager hands its result to the registered callback itself.
package com.facebook;

import android.content.Intent;

/**
 * Receives the activity results the app forwards from onActivityResult.
 */
public class CallbackManager {

    /**
     * Builds callback managers, one per login attempt in the app.
     */
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Returns whether the result belonged to a Facebook login; never, as none is started.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
