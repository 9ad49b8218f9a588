/*
 * Maps each API error callback onto a presenter action. Most show an error message. A ban notifies
 * the presenter, and a permission failure logs the user out and opens the login process.
 */
package com.teldavia.wam.ui;

import android.util.Log;

public class BasicAPICallListenerImp implements BasicAPICallListener {
    /**
     * This field may be null. Every callback checks it first, so a listener built without a
     * presenter ignores all errors.
     */
    BasicWAMPresenter presenter;

    public BasicAPICallListenerImp(BasicWAMPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBadRequest() {
        if (presenter != null) {
            presenter.showErrorMessageBadRequest();
        }
    }

    @Override
    public void onUserBanned() {
        if (presenter != null) {
            // Stores the ban, so the login screen shows it, then finishes the current view and
            // opens the login process.
            presenter.onBannedUserNotification();
        }
    }

    @Override
    public void onNoPermission() {
        if (presenter != null) {
            Log.d("Networking", "API response \"No permission\". Logging out user");
            presenter.logout();
            presenter.gotoLoginProcess();
        }
    }

    @Override
    public void onResourceNoExist() {
        if (presenter != null) {
            presenter.showErrorNotExistResource();
        }
    }

    @Override
    public void onInternalServerError() {
        if (presenter != null) {
            presenter.showErrorInternal();
        }
    }

    @Override
    public void onConnectionError() {
        if (presenter != null) {
            presenter.showConnectionError();
        }
    }
}
