/*
 * Presenter contract for confirmation popups: it covers press handlers for users and posts, the
 * popup's two buttons, and displaying a popup.
 */
package com.teldavia.wam.ui;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.popups.Confirmable;

public interface PopupConfirmationPresenter extends BasicWAMPresenter {
    void onPressReportUser(String userID);

    void onPressIgnoreUser(String userID);

    void onPressReportPost(Post post);

    void onPressDeletePost(Post post);

    void onCancelPopupPressed();

    void onOKPopupPressed(Confirmable confirmable);

    void showPopup(Confirmable confirmable);

}
