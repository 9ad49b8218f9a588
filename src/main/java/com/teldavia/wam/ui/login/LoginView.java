/*
 * Screen operations for login: progress display, navigation to main or profile setup, error
 * messages, the ban popup and Facebook logout.
 */
package com.teldavia.wam.ui.login;

import com.teldavia.wam.ui.BasicWAMView;

public interface LoginView extends BasicWAMView{

    void showProgress();

    void hideProgress();

    void navigateToMain();

    void navigateToProfileSetup();

    void showFbTokenError();

    void showInteralServerError();

    void showInvalidParameterError();

    void showPopUpBannedUser();

    void logOutfacebook();
}
