/*
 * Callbacks reporting a registration success with its response, or a connection error.
 */
package com.teldavia.wam.ui.main.gcm;

public interface OnRegisterGCMFinishedListener {

    void onSuccess(String response);

    void onConnectionError();

}
