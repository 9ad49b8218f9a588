/*
 * Callback pair that reports fetched Facebook user data as LoginUserParams, or a failure.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.LoginUserParams;

public interface getFacebookUserDataListener {
    void onGetUserData(LoginUserParams user);

    void onGetUserDataFailed();
}
