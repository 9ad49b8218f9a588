/*
 * Screen side of the send-post flow; SendPostPresenterImp calls these methods to update the
 * buttons, the character counter, the popups and navigation.
 */
package com.teldavia.wam.ui.posts.send;

import com.teldavia.wam.ui.BasicWAMView;
import com.teldavia.wam.ui.main.popup.PopupFragment;

public interface SendPostView extends BasicWAMView {
    /**
     * After this, the interactor keeps progress up until a Facebook success, cancel or error is
     * reported back through the presenter.
     */
    void postInFacebook(String message, String pageID);

    void onMessageCancelPostFacebook();

    void onMessageErrorPublishFacebook(String message);

    void showToastMessageButtonFb(java.lang.String s);

    void enableSendPostButton();

    void disableSendPostButton();

    void disableAddVideoButton();

    void goToYoutubeVideoPicker();

    void addTextToPost(String text);

    void setUpdateTextCount(String s);

    void setTextCountErrorColor();

    void setTextCountDefaultColor();

    void showFacebookPopup();

    void showIntroduceYoutubeChannelPopup(PopupFragment.onPopupFragmentInteraction onPopupFragmentInteraction);

    void checkFacebookButtonFalse();

    void checkFacebookButtonTrue();

    void notifyCreatedPost();
}
