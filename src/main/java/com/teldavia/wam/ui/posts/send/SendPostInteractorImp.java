/*
 * Runs the logic of the post-writing screen: it gets input events forwarded by
 * SendPostPresenterImp and answers by calling presenter output methods, which the presenter passes
 * on to the view. Typing updates a 500-character counter and the send button. Sending creates the
 * post through CreatePostApiCall and, if the Facebook switch was accepted, asks the view to
 * publish it on a Facebook page as well before closing. Adding a video first makes sure the stored
 * user has a YouTube name or channel, saving one to the server and locally if both are missing,
 * and then opens the video picker. The waitingFacebook and waitingYoutube flags record which popup
 * is pending, so userUpdateConfirmed knows what to re-check.
 */
package com.teldavia.wam.ui.posts.send;

import android.content.Context;

import com.facebook.FacebookException;
import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.CreatePostApiCall;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.networking.model.MessageResponse;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.popup.PopupFragment;

public class SendPostInteractorImp extends
        BasicWAMInteractorImp implements SendPostInteractor {
    //Presenter
    private SendPostPresenter presenter;
    //Context
    private Context context;
    //Business Attributes
    private Post newPost;
    private static final int CHARS_LIMIT = 500;
    /**
     * Set only when the switch is changed while a Facebook page id is stored; SendPostListener
     * uses it to decide whether the post also goes to Facebook.
     */
    private boolean fbButtonEnableFacebook = false;
    /**
     * True while the Facebook popup is open because no page id was stored; cleared by
     * userUpdateConfirmed or by the next check that finds a page.
     */
    private boolean waitingFacebook;
    private boolean waitingYoutube;

    //==============================================================================================
    //Constructor
    //==============================================================================================

    public SendPostInteractorImp(SendPostPresenter presenter,
                                 Context context) {
        this.presenter = presenter;
        this.context = context;
        // Both API calls made here carry this tag.
        this.callTag = "SEND_POST_INTERACTOR_IMP";
    }

    //==============================================================================================
    //Getters
    //==============================================================================================
    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }


    //==============================================================================================
    //INTERFACE
    //==============================================================================================
    @Override
    public void onStart() {
    }

    @Override
    public void writing(String input, int cursorPosition) {
        // Counts the whole length, spaces included: "hello" leaves 495, and a 510-character text
        // leaves -10, which is shown in the error color.
        int charsLeft = CHARS_LIMIT - input.length();
        if (charsLeft < 0) {
            presenter.disablePostButton();
            presenter.setTextCountErrorColor();
        } else if (charsLeft == CHARS_LIMIT) {
            presenter.disablePostButton();
            presenter.setTextCountDefaultColor();
        } else if (charsLeft >= 0 && !input.trim().isEmpty()) {
            presenter.enablePostButton();
            presenter.setTextCountDefaultColor();
        } else if (charsLeft > 0 && input.trim().isEmpty()) {
            presenter.disablePostButton();
            presenter.setTextCountDefaultColor();
        }
        // The counter label is refreshed on every call, whichever branch ran.
        presenter.setUpdateTextCount(charsLeft + "");
    }

    @Override
    public void cancelButtonPressed() {
        presenter.finishView();
    }

    @Override
    public void sendPostButtonPressed(String input) {
        String token = UserParamsDAO.getInstance(context).getToken();
        newPost = new Post(input);
        // The button is disabled just after the call starts, so another tap can't send again while
        // the request runs; SendPostListener turns it back on.
        new CreatePostApiCall(callTag).setParams(token, newPost, new SendPostListener(presenter)).call();
        presenter.disablePostButton();
        presenter.showProgress();
    }

    @Override
    public void onAddVideoButtonPressed() {
        final User user = LocalUserDAO.getInstance(context).getUser();
        // The popup opens only when both the name and the channel are missing; if either one is
        // present, the picker opens directly.
        if (user.getSocialInfo().getYoutubeUsername() == null && user.getSocialInfo().getYoutubeChannel() == null) {
            waitingYoutube = true;
            presenter.showIntroduceYoutubeChannelPopup(new PopupFragment.onPopupFragmentInteraction() {
                @Override
                public void onConfirmSocialMedia(String stringValue, int typeSocialMedia, String channelId) {
                    // An empty entry does nothing and leaves waitingYoutube set.
                    if (!stringValue.isEmpty()) {
                        // The update request carries only social info, taken from the stored user,
                        // with the new name and channel set on it.
                        User userUpdateYt = new User();
                        userUpdateYt.setSocialInfo(user.getSocialInfo());
                        user.getSocialInfo().setYoutubeUsername(stringValue);
                        user.getSocialInfo().setYoutubeChannel(channelId);
                        userUpdateYt.getSocialInfo().setYoutubeUsername(stringValue);
                        userUpdateYt.getSocialInfo().setYoutubeChannel(channelId);
                        updateUserInServer(userUpdateYt, new UpdateUserListener() {
                            @Override
                            public void onSuccess() {
                                // The local copy is saved only after the server accepts it, then
                                // read again; the picker opens only if a channel id was stored.
                                LocalUserDAO.getInstance(context).storeUser(user);
                                if (LocalUserDAO.getInstance(context).getUser().getSocialInfo().getYoutubeChannel() != null) {
                                    presenter.goToYoutubeVideoPicker();
                                    waitingYoutube = false;
                                }
                            }

                            @Override
                            public void onFailure() {
                                waitingYoutube = false;
                            }
                        });
                    }
                }

                @Override
                public void onChangeSocialMediaSwitch(int typeSocialMedia, boolean shareOrNot) {
                }
            });
        } else {
            presenter.goToYoutubeVideoPicker();
        }
    }

    @Override
    public void onPickedYoutbeVideo(String youtubeVideoId) {
        // Inserts a short link: id abc becomes "youtu.be/abc " with a trailing space, so further
        // typing starts a new word.
        presenter.addTextToPost("youtu.be/" + youtubeVideoId + " ");
    }

    @Override
    public void checkFacebookButton(boolean isChecked) {
        // With a null or empty page id, the switch is forced off and the popup asks for a page;
        // the flag lets userUpdateConfirmed turn the switch on once a page is saved.
        if (LocalUserDAO.getInstance(context).getUser().getSocialInfo().getFacebookPageId() == null || LocalUserDAO.getInstance(context).getUser().getSocialInfo().getFacebookPageId().isEmpty()) {
            presenter.showFacebookPopup();
            presenter.checkFacebookButtonFalse();
            waitingFacebook = true;
        } else {
            waitingFacebook = false;
            fbButtonEnableFacebook = isChecked;
            if (isChecked) {
                presenter.showToastMessageButtonFb(context.getResources().getString(R.string.toast_text_activate_facebook));

            } else {
                presenter.showToastMessageButtonFb(context.getResources().getString(R.string.toast_text_deactivated_facebook));
            }
        }
    }

    /**
     * Success and error both close the screen because the post was already created on the server.
     * Cancel leaves the screen open, without the progress.
     */
    @Override
    public void onSuccessPublishFacebook() {
        presenter.hideProgress();
        presenter.finishView();
    }

    @Override
    public void onCancelPostFacebook() {
        presenter.onMessageCancelPostFacebook();
        presenter.hideProgress();
    }

    @Override
    public void onErrorPostFacebook(FacebookException e) {
        presenter.onMessageErrorPublishFacebook(e.getLocalizedMessage());
        presenter.hideProgress();
        presenter.finishView();
    }


    @Override
    public void userUpdateConfirmed() {
        // Enable switch button if user is updated with a facebook page
        if (waitingFacebook) {
            // Reads the stored user again, so the switch follows whatever the popup saved.
            if (LocalUserDAO.getInstance(context).getUser().getSocialInfo().getFacebookPageId() == null || LocalUserDAO.getInstance(context).getUser().getSocialInfo().getFacebookPageId().isEmpty()) {
                presenter.checkFacebookButtonFalse();
            } else {
                presenter.checkFacebookButtonTrue();
            }
            waitingFacebook = false;
        } else if (waitingYoutube) {
            // Only clears the wait; the picker opens from the onConfirmSocialMedia success path
            // instead.
            waitingYoutube = false;
        }
    }

    //==============================================================================================
    //Listeners Class and Interface
    //==============================================================================================

    private void updateUserInServer(User user, final UpdateUserListener updateUserListener) {
        // Progress shows during the update; UpdateUserApiListener hides it on success before
        // calling back.
        presenter.showProgress();
        new ProfileUpdateApiCall(callTag).setParams(
                UserParamsDAO.getInstance(context).getToken(), user,
                new UpdateUserApiListener(user, updateUserListener)).call();
    }

    /**
     * Turns ProfileUpdateApiCall results into calls on the UpdateUserListener given by the caller.
     */
    private class UpdateUserApiListener extends BasicAPICallListenerImp
            implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {
        User user;
        UpdateUserListener updateUserListener;

        UpdateUserApiListener(User user,
                              UpdateUserListener updateUserListener) {
            super(presenter);
            this.user = user;
            this.updateUserListener = updateUserListener;
        }

        @Override
        public void onFinishProfileUpdateCall(String response) {
            presenter.hideProgress();
            updateUserListener.onSuccess();
        }

        @Override
        public void onFailProfileUpdateCall() {
            updateUserListener.onFailure();
        }
    }

    /**
     * Callback through which onAddVideoButtonPressed learns whether the profile update went
     * through.
     */
    private interface UpdateUserListener {
        void onSuccess();

        void onFailure();
    }

    private class SendPostListener extends BasicAPICallListenerImp
            implements CreatePostApiCall.OnSendPostCallListener {
        SendPostListener(
                BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishCall(MessageResponse messageResponse) {
            // With Facebook on, progress stays up, and the view closes later through
            // onSuccessPublishFacebook or onErrorPostFacebook.
            if (fbButtonEnableFacebook) {
                presenter.postInFacebook(newPost.getText(), LocalUserDAO.getInstance(context).getUser().getSocialInfo().getFacebookPageId());
            } else {
                presenter.hideProgress();
                presenter.finishView();
            }
            // Runs in both branches: the send button comes back on and the view is told a post was
            // created.
            presenter.enablePostButton();
            presenter.notifyCreatedPost();
        }
    }
}
