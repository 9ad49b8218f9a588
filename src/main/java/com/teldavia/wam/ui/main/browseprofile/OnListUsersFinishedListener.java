/*
 * Callback for a user-list request. Success delivers the total as a string plus the users, and
 * failure is split into connection, server and login errors.
 */
package com.teldavia.wam.ui.main.browseprofile;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

public interface OnListUsersFinishedListener extends BasicAPICallListener {

    void onSuccess(String totalUsers, List<User> users);

    void onConnectionError();

    void onServerError();

    void onLoginError();

}
