/*
 * Relays between the popup view and its interactor with no logic of its own: onStart, pressKey and
 * pressBtnOK go to the interactor, and each display call the interactor makes goes straight to the
 * view. The constructor builds the interactor with this presenter and the same context, so the two
 * hold references to each other.
 */
package com.teldavia.wam.ui.main.popup;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

/**
 * Presenter which process user actions
 */

public class PopupPresenterImp extends BasicWAMPresenterImp implements PopupPresenter {

    private Context context;
    private PopupInteractor interactor;
    private PopupView view;

    public PopupPresenterImp(PopupView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new PopupInteractorImp(this, context);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onStart(int typePopup, String account) {
        interactor.onStart(typePopup, account);
    }

    @Override
    public void setTitle(String title) {
        view.setTitle(title);
    }

    @Override
    public void setInfoText(String infoText) {
        view.setInfoText(infoText);
    }

    @Override
    public void setHint(String hint) {
        view.setHint(hint);
    }

    @Override
    public void setError(String msg) {
        view.setError(msg);
    }

    @Override
    public void onSuccess(String newAccount, int typeSocialMedia, String accountId) {
        view.onSuccess(newAccount, typeSocialMedia, accountId);
    }

    @Override
    public void setText(String text) {
        view.setText(text);
    }

    @Override
    public void pressKey(int keyCode) {
        interactor.pressKey(keyCode);
    }

    @Override
    public void finishPopup(int typePopup) {
        view.finishPopup(typePopup);
    }

    /**
     * The typed text reaches confirm unchanged; its result returns through setError or onSuccess,
     * for YouTube and SoundCloud only once the API listener is called.
     */
    @Override
    public void pressBtnOK(String newAccount) {
        interactor.confirm(newAccount);
    }
}
