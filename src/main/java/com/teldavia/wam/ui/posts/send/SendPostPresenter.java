/*
 * Contract between the send-post view, its presenter and SendPostInteractorImp. The methods under
 * Input and Facebook are called by the view and forwarded to the interactor, while those under
 * Output are called by the interactor and forwarded to the view. Progress display and finishView
 * come from BasicWAMPresenter.
 */
package com.teldavia.wam.ui.posts.send;

import com.facebook.FacebookException;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.popup.PopupFragment;

public interface SendPostPresenter extends BasicWAMPresenter {
    void onStart();

    //Input
    void writing(String input, int cursorPosition);

    void cancelButtonPressed();

    void sendPostButtonPressed(String input);

    void onAddVideoButtonPressed();

    void onPickedYoutbeVideo(String youtubeVideoId);

    void checkFacebookButton(boolean isChecked);

    //Facebook
    void onSuccessPublishFacebook();

    void onCancelPostFacebook();

    void onErrorPostFacebook(FacebookException e);

    /**
     * Called once a profile update made from a popup is confirmed, so the interactor can re-check
     * the stored user.
     */
    void userUpdateConfirmed();

    //Output
    void postInFacebook(String message, String pageID);

    void onMessageCancelPostFacebook();

    void onMessageErrorPublishFacebook(String message);

    void showToastMessageButtonFb(java.lang.String text);

    void enablePostButton();

    void disablePostButton();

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
