/*
 * Callbacks for a login attempt: three error kinds, login success, registration success.
 */
package com.teldavia.wam.ui.login;

public interface OnLoginFinishedListener {

    void onInvalidParametersError();
    
    void onServerError();

    void onSuccessLogin();

    void onFacebookTokenError();

    void onSuccessRegister();
}
