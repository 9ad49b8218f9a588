/*
 * Presenter for the login screen, between a LoginView and a LoginInteractorImpl that it creates
 * with itself as callback. Login requests and the start check go to the interactor, and its
 * navigation and ban callbacks become LoginView calls. The interactor reaches the view only
 * through this presenter.
 */
package com.teldavia.wam.ui.login;

import android.content.Context;

import com.facebook.AccessToken;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class LoginPresenterImpl extends BasicWAMPresenterImp implements LoginPresenter {

    private LoginView loginView;
    private LoginInteractor loginInteractor;

    public LoginPresenterImpl(LoginView loginView, Context context) {
        this.loginView = loginView;
        // The interactor's constructor also sends the analytics screen event.
        loginInteractor = new LoginInteractorImpl(this, context);
    }

    @Override
    public void facebookLogin(Context context, AccessToken accessToken, String deviceID) {
        loginInteractor.facebookLogin(context, accessToken, deviceID);
    }

    @Override
    public void onCreate(Context context) {
        // onCreate maps to the interactor's onStart, which routes by stored ban and login state.
        loginInteractor.onStart(context);
    }

    @Override
    public void gotoMain() {
        loginView.navigateToMain();
    }

    @Override
    public void gotoEnterDataProcess() {
        loginView.navigateToProfileSetup();
    }

    @Override
    public void showMessageBannedUser() {
        loginView.showPopUpBannedUser();
    }

    @Override
    public void logoutFacebook() {
        loginView.logOutfacebook();
    }

    @Override
    public BasicWAMView getView() {
        return loginView;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return loginInteractor;
    }

}
