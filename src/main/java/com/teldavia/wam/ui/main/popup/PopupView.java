/*
 * Declares what the popup screen shows or does when the presenter relays interactor results:
 * texts, errors, a confirmed account, and closing.
 */
package com.teldavia.wam.ui.main.popup;

import com.teldavia.wam.ui.BasicWAMView;

public interface PopupView extends BasicWAMView {
    void setTitle(String title);

    void setInfoText(String infoText);

    void setHint(String hint);

    void setError(String msg);

    void setText(String text);

    void onSuccess(String newAccount, int typeSocialMedia, String accountId);

    void finishPopup(int typePopup);
}
