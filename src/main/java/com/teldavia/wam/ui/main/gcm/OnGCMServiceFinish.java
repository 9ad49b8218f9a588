/*
 * Callbacks for a service ending either with a registration id or with an error.
 */
package com.teldavia.wam.ui.main.gcm;

public interface OnGCMServiceFinish {

    void onServiceFinishSuccess(String gcmId);
    void onServiceFinishError();

}
