/*
 * Listener type GCMInteractorImp passes to GCMCall, splitting a finish into success and three
 * error kinds.
 */
package com.teldavia.wam.ui.main.gcm;

public interface OnGCMCallFinish {

    void onFinish();
    void onServerError();
    void onInvalidParametersError();
    void onTokenError();

}
