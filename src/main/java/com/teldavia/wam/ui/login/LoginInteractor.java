package com.teldavia.wam.ui.login;

import android.content.Context;

import com.facebook.AccessToken;
import com.teldavia.wam.ui.BasicWAMInteractor;

/**
 * Facebook login against the server and routing from the stored login state.
 */
public interface LoginInteractor extends BasicWAMInteractor {

    /**
     * Sends the Facebook token and the device id to the server and stores the user it returns.
     */
    void facebookLogin(Context context, AccessToken accessToken, String deviceID);

    /**
     * Routes from the stored user: banned, logged with or without a completed profile, or not logged.
     */
    void onStart(Context context);
}
