/*
 * Declares the presenter between popup view and interactor: user actions come in from the view,
 * and display results come back from the interactor.
 */
package com.teldavia.wam.ui.main.popup;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface PopupPresenter extends BasicWAMPresenter {
    void onStart(int typePopup, String account);

    void setTitle(String title);

    void setInfoText(String infoText);

    void setHint(String hint);

    void setError(String msg);

    /**
     * accountId is non-null only for a YouTube account the channel lookup found; every other
     * success passes null.
     */
    void onSuccess(String newAccount, int typeSocialMedia, String accountId);

    void setText(String text);

    void pressKey(int keyCode);

    void finishPopup(int typePopup);

    void pressBtnOK(String newAccount);
}
