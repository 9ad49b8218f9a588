/*
 * Declares the presenter operations the send-post screen drives: start, button and checkbox
 * events, text edits with the caret position, Facebook publish outcomes, and the ID of a picked
 * YouTube video.
 */
package com.teldavia.wam.ui.posts.send;

import com.facebook.FacebookException;
import com.teldavia.wam.ui.BasicWAMInteractor;

public interface SendPostInteractor extends BasicWAMInteractor {

    void onStart();
    void cancelButtonPressed();
    void sendPostButtonPressed(String message);
    void userUpdateConfirmed();
    /**
     * cursorPosition is the caret index just after the edit, computed by the fragment as start
     * plus count.
     */
    void writing(String letters, int cursorPosition);
    void checkFacebookButton(boolean isChecked);
    void onSuccessPublishFacebook();
    void onErrorPostFacebook(FacebookException exception);
    void onCancelPostFacebook();
    void onAddVideoButtonPressed();
    void onPickedYoutbeVideo(String youtubeVideoId);
}
