/*
 * Passes events both ways between a SendPostView and the SendPostInteractorImp it creates, with no
 * logic of its own. Input methods go to the interactor and output methods go to the view,
 * sometimes under a different name: enablePostButton reaches enableSendPostButton, and finishView
 * reaches goBack.
 */
package com.teldavia.wam.ui.posts.send;

import android.content.Context;

import com.facebook.FacebookException;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;
import com.teldavia.wam.ui.main.popup.PopupFragment;

public class SendPostPresenterImp extends BasicWAMPresenterImp
        implements SendPostPresenter {
    //View
    private SendPostView view;
    //Interactor
    private SendPostInteractor interactor;

    //==============================================================================================
    //Constructor
    //==============================================================================================

    public SendPostPresenterImp(SendPostView view,
                                Context context) {
        this.view = view;
        // The interactor is built here around this presenter, so each presenter owns one
        // interactor, and that interactor talks back only through this presenter.
        this.interactor = new SendPostInteractorImp(this, context);
    }

    //==============================================================================================
    //Getters
    //==============================================================================================
    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    //==============================================================================================
    //INTERFACE
    //==============================================================================================

    @Override
    public void onStart() {
        interactor.onStart();
    }

    @Override
    public void writing(String input, int cursorPosition) {
        // The cursor position is passed along, though the interactor counts only the length of the
        // input.
        interactor.writing(input, cursorPosition);
    }

    @Override
    public void cancelButtonPressed() {
        interactor.cancelButtonPressed();
    }

    @Override
    public void sendPostButtonPressed(String input) {
        // The view hands over the full text, and the interactor builds the post from it.
        interactor.sendPostButtonPressed(input);
    }

    @Override
    public void onAddVideoButtonPressed() {
        interactor.onAddVideoButtonPressed();
    }

    @Override
    public void onPickedYoutbeVideo(String youtubeVideoId) {
        interactor.onPickedYoutbeVideo(youtubeVideoId);
    }

    @Override
    public void checkFacebookButton(boolean isChecked) {
        // isChecked is the switch state the user asked for; the interactor may force it back off.
        interactor.checkFacebookButton(isChecked);
    }

    @Override
    public void onSuccessPublishFacebook() {
        interactor.onSuccessPublishFacebook();
    }

    @Override
    public void onCancelPostFacebook() {
        interactor.onCancelPostFacebook();
    }

    @Override
    public void onErrorPostFacebook(FacebookException e) {
        // The exception is passed on; the interactor shows its localized message and closes the
        // view.
        interactor.onErrorPostFacebook(e);
    }

    @Override
    public void userUpdateConfirmed() {
        // Starts the interactor's re-check of the stored user after a profile update made from a
        // popup.
        interactor.userUpdateConfirmed();
    }

    @Override
    public void postInFacebook(String message, String pageID) {
        // Hands the post text and page id to the view; the interactor then waits for
        // onSuccessPublishFacebook, onCancelPostFacebook or onErrorPostFacebook to decide whether
        // the screen closes.
        view.postInFacebook(message, pageID);
    }

    @Override
    public void finishView() {
        // Closing the screen maps to the view's goBack.
        view.goBack();
    }

    @Override
    public void onMessageCancelPostFacebook() {
        view.onMessageCancelPostFacebook();
    }

    @Override
    public void onMessageErrorPublishFacebook(String message) {
        view.onMessageErrorPublishFacebook(message);
    }

    @Override
    public void showToastMessageButtonFb(String text) {
        view.showToastMessageButtonFb(text);
    }

    @Override
    public void enablePostButton() {
        view.enableSendPostButton();
    }

    @Override
    public void disablePostButton() {
        view.disableSendPostButton();
    }

    @Override
    public void disableAddVideoButton() {
        view.disableAddVideoButton();
    }

    @Override
    public void goToYoutubeVideoPicker() {
        view.goToYoutubeVideoPicker();
    }

    @Override
    public void addTextToPost(String text) {
        view.addTextToPost(text);
    }

    @Override
    public void setUpdateTextCount(String s) {
        view.setUpdateTextCount(s);
    }

    @Override
    public void setTextCountErrorColor() {
        view.setTextCountErrorColor();
    }

    @Override
    public void setTextCountDefaultColor() {
        view.setTextCountDefaultColor();
    }

    @Override
    public void showFacebookPopup() {
        view.showFacebookPopup();
    }

    @Override
    public void showIntroduceYoutubeChannelPopup(PopupFragment.onPopupFragmentInteraction onPopupFragmentInteraction) {
        // The callback comes from the interactor and reaches the popup unchanged, so confirming a
        // channel runs the interactor's profile update.
        view.showIntroduceYoutubeChannelPopup(onPopupFragmentInteraction);
    }

    @Override
    public void checkFacebookButtonFalse() {
        view.checkFacebookButtonFalse();
    }

    @Override
    public void checkFacebookButtonTrue() {
        view.checkFacebookButtonTrue();
    }

    @Override
    public void notifyCreatedPost() {
        // Called after the server confirms creation, in both the Facebook and the plain branch.
        view.notifyCreatedPost();
    }


}
