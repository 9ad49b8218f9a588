/*
 * Error outcomes of an API call, with one callback for each kind of failure.
 */
package com.teldavia.wam.ui;

public interface BasicAPICallListener {
    void onBadRequest();
    void onUserBanned();
    void onNoPermission();
    void onResourceNoExist();
    void onInternalServerError();
    void onConnectionError();
}
