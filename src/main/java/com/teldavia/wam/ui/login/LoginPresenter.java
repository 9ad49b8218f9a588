package com.teldavia.wam.ui.login;

import android.content.Context;

import com.facebook.AccessToken;
import com.teldavia.wam.ui.BasicWAMPresenter;

public interface LoginPresenter extends BasicWAMPresenter{

    /**
     * deviceID is sent to the server together with the Facebook token.
     */
    void facebookLogin(Context context, AccessToken accessToken, String deviceID);

    /**
     * Check stored login status
     */
    public void onCreate(Context context);

    /**
     * Go to main
     */
    void gotoMain();

    /**
     * Go to enter data
     */
    void gotoEnterDataProcess();

    /**
     * Called together with logoutFacebook when the user is banned.
     */
    void showMessageBannedUser();

    void logoutFacebook();
}
