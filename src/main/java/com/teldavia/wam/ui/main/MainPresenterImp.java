/*
 * Presenter for the main screen, between a MainView and a MainInteractorImp that it builds with
 * itself as callback. Menu, start, notification and edit events pass straight to the interactor.
 * The interactor's results come back through the other methods and go one-to-one to the view, so
 * the presenter holds only the two references. A typical edit runs: view event, then the
 * interactor's update, then hideKeyboard and the refresh calls once the server replies.
 */
package com.teldavia.wam.ui.main;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class MainPresenterImp extends BasicWAMPresenterImp implements MainPresenter {

    /**
     * Typed as the concrete class; the interactor's constructor requires a MainPresenterImp, which
     * this presenter passes as itself.
     */
    private final MainInteractorImp interactor;
    private MainView view;

    public MainPresenterImp(MainView mainView) {
        this.view = mainView;
        interactor = new MainInteractorImp(this);
    }

    @Override
    public void pressAboutMenu() {
        interactor.pressAboutButton();
    }

    @Override
    public void pressImprintMenu() {
        interactor.pressImprintButton();
    }

    @Override
    public void pressLegalMenu() {
        interactor.pressLegalButton();
    }

    @Override
    public void pressSupportMenu() {
        interactor.pressSupportButton();
    }

    @Override
    public void pressWaminarMenu() {
        interactor.pressWaminarButton();
    }

    @Override
    public void pressLogOutMenu(Context context) {
        // The context is passed on to the base interactor's logOut.
        interactor.pressLogoutButton(context);
    }

    @Override
    public void returnUrl(String URL, String title) {
        Log.d("WebView", "Return URL OK");
        view.loadWebViewUrl(URL, title);
    }

    @Override
    public void returnEmail(String email) {
        Log.d("WebView", "Return URL OK");
        view.showWindowSendEmail(email);
    }

    @Override
    public void loadWaminarListFragment(String titleWaminarList) {
        view.showWaminarList(titleWaminarList);
    }

    @Override
    public void startFromNotification(int typeNotification) {
        // The interactor routes by notification type and calls back loadNotificationsFragment,
        // loadChatList or loadWaminarListFragment.
        interactor.startFromNotification(typeNotification);
    }

    @Override
    public void loadNotificationsFragment() {
        view.loadNotificationsFragment();
    }

    @Override
    public void loadChatList() {
        view.loadChatActivity();
    }

    @Override
    public void onStart() {
        // The interactor answers by asking for the home fragment.
        interactor.onStart();
    }

    @Override
    public void loadProfileFragment() {
        view.loadProfileFragment();
    }

    @Override
    public void loadHomeFragment() {
        view.loadHomeFragment();
    }

    @Override
    public void onSocialMediaChanged(String account, int socMediaType, String channelId) {
        interactor.onSocialMediaChanged(account, socMediaType, channelId);
    }

    @Override
    public void hideKeyboard() {
        view.hideKeyboard();
    }

    @Override
    public void refreshProfileView() {
        view.refreshProfileView();
    }

    @Override
    public void refreshHomeView() {
        view.refreshHomeView();
    }

    @Override
    public void onFinishChangeWhoIAM(String text) {
        interactor.onFinishChangeWhoIAm(text);
    }


    @Override
    public void onFinishChangeWhatIWant(String text) {
        interactor.onFinishChangeWhatIWant(text);
    }

    @Override
    public void refreshSoundCloud() {
        view.refreshSoundCloud();
    }

    @Override
    public void refreshYoutube() {
        view.refreshYoutube();
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }
}
