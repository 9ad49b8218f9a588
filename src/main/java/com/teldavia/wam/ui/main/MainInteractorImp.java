/*
 * Handles the main screen's actions. Menu presses become URL, email or fragment requests to the
 * presenter, and notification types choose which screen opens. A profile edit reads the stored
 * user and applies the change to it. It then sends the profile update API a separate User carrying
 * only the edited text or the social info. The edited copy waits in localUser and is written to
 * local storage only when the update succeeds. The listener then refreshes the home view plus
 * exactly one of the SoundCloud, YouTube or profile views, chosen by flags the last edit method
 * set.
 */
package com.teldavia.wam.ui.main;

import android.content.Context;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.notifications.Notification;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.popup.PopupInteractor;
import com.teldavia.wam.utils.Constants;

public class MainInteractorImp extends BasicWAMInteractorImp implements MainInteractor {

    private MainPresenter presenter;

    private static String TITLE_ABOUT = "About";
    private static String TITLE_IMPRINT = "Imprint";
    private static String TITLE_LEGAL = "Terms & Conditions of use";
    private static String EMAIL_SUPPORT = "support@helpdesk.example";
    private static String TITLE_WAMINAR_LIST = "WAMinars";
    /**
     * Set by social media edits and cleared by text edits; while set, updateUser does not call
     * goBack.
     */
    private boolean editSocialMedia = false;

    /**
     * Edited copy of the stored user, saved only after the server accepts the update; a later edit
     * before the reply replaces it.
     */
    private User localUser;
    /**
     * Set by SoundCloud and YouTube edits and cleared as each edit starts. Read and reset after a
     * successful update.
     */
    private boolean refreshSoundCloud;
    private boolean refreshYoutube;

    public MainInteractorImp(MainPresenterImp mainPresenter) {
        presenter = mainPresenter;
        // Tag handed to the profile update API call.
        callTag = "MAIN_INTERACTOR_IMP";
    }

    @Override
    public void pressAboutButton() {
        presenter.returnUrl(Constants.ABOUT_WEBPAGE_URL, TITLE_ABOUT);
    }

    @Override
    public void pressImprintButton() {
        presenter.returnUrl(Constants.IMPRINT_WEBPAGE_URL, TITLE_IMPRINT);
    }

    @Override
    public void pressLegalButton() {
        presenter.returnUrl(Constants.LEGAL_INFO_WEBPAGE_URL, TITLE_LEGAL);
    }

    @Override
    public void pressSupportButton() {
        presenter.returnEmail(EMAIL_SUPPORT);
    }

    @Override
    public void pressWaminarButton() {
        presenter.loadWaminarListFragment(TITLE_WAMINAR_LIST);
    }

    @Override
    public void pressLogoutButton(Context context) {
        super.logOut(context);
    }

    @Override
    public void startFromNotification(int type) {
        // 1: notifications, 3: chat, 4: waminar reminder
        if (type == Notification.NOTIFICATION_TYPE_GCM_VISITORS) presenter.loadNotificationsFragment();
        else if (type == Notification.NOTIFICATION_TYPE_NEW_MESSAGE) presenter.loadChatList();
        else if (type == Notification.NOTIFICATION_TYPE_NEW_WAMINAR) presenter.loadWaminarListFragment(TITLE_WAMINAR_LIST);
    }

    @Override
    public void onStart() {
        presenter.loadHomeFragment();
    }

    /**
     * socMediaType 0 is a Facebook page (channelId is the id, account the name), 1 Twitter, 2
     * Instagram, 3 YouTube and 4 SoundCloud. Any other value still sends the stored social info
     * unchanged.
     */
    @Override
    public void onSocialMediaChanged(String account, int socMediaType, String channelId) {
        editSocialMedia = true;
        // Cleared first so a flag left by an earlier edit cannot pick the wrong view to refresh;
        // only the matching case sets one again.
        refreshSoundCloud = refreshYoutube = false;
        User user;
        user = LocalUserDAO.getInstance(context).getUser();
        User userToUpDate = new User();
        // The payload starts from the stored social info, so fields other than the edited one are
        // sent as stored.
        userToUpDate.setSocialInfo(user.getSocialInfo());
        // Each case writes identical values to the local copy and the payload, so storage later
        // matches what the server accepted.
        switch (socMediaType) {
            case PopupInteractor.TYPE_FACEBOOK:
                user.getSocialInfo().setFacebookPageId(channelId);
                user.getSocialInfo().setFacebookPageName(account);
                userToUpDate.getSocialInfo().setFacebookPageId(channelId);
                userToUpDate.getSocialInfo().setFacebookPageName(account);
                break;
            case PopupInteractor.TYPE_TWITTER:
                user.getSocialInfo().setTwitterUsername(account);
                userToUpDate.getSocialInfo().setTwitterUsername(account);
                break;
            case PopupInteractor.TYPE_INSTAGRAM:
                user.getSocialInfo().setInstagramUsername(account);
                userToUpDate.getSocialInfo().setInstagramUsername(account);
                break;
            case PopupInteractor.TYPE_YOUTUBE:
                user.getSocialInfo().setYoutubeUsername(account);
                user.getSocialInfo().setYoutubeChannel(channelId);
                userToUpDate.getSocialInfo().setYoutubeUsername(account);
                userToUpDate.getSocialInfo().setYoutubeChannel(channelId);
                refreshYoutube = true;
                break;
            case PopupInteractor.TYPE_SOUNDCLOUD:
                user.getSocialInfo().setSoundCloudUsername(account);
                userToUpDate.getSocialInfo().setSoundCloudUsername(account);
                refreshSoundCloud = true;
                break;
        }
        // Held until the update succeeds; storage is not written yet.
        localUser = user;
        updateUser(userToUpDate);
    }

    @Override
    public void onFinishChangeWhoIAm(String text) {
        // Clearing the social flags makes updateUser navigate back at once and the success handler
        // refresh the profile view.
        editSocialMedia = false;
        refreshSoundCloud = refreshYoutube = false;
        User user = LocalUserDAO.getInstance(context).getUser();
        user.setWhoIam(text);
        localUser = user;
        // The payload is a fresh User with only whoIam set.
        User userToUpDate = new User();
        userToUpDate.setWhoIam(text);
        updateUser(userToUpDate);
    }

    @Override
    public void onFinishChangeWhatIWant(String text) {
        editSocialMedia = false;
        refreshSoundCloud = refreshYoutube = false;
        User user = LocalUserDAO.getInstance(context).getUser();
        user.setWhatIwant(text);
        localUser = user;
        // As with whoIam, the payload is a fresh User with only whatIwant set.
        User userToUpDate = new User();
        userToUpDate.setWhatIwant(text);
        updateUser(userToUpDate);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * Shows progress and leaves the edit screen at once for text edits. Then it sends the payload
     * with the stored session token; the result arrives in UpdateUserListener.
     */
    private void updateUser(User user) {
        presenter.showProgress();
        if (!editSocialMedia) presenter.goBack();
        new ProfileUpdateApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(), user, new UpdateUserListener()).call();
    }

    /**
     * Receives the profile update result; the base listener is given the presenter.
     */
    private class UpdateUserListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {

        UpdateUserListener() {
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            presenter.hideProgress();
            // The pending copy is stored only here, so a failed update leaves local storage as it
            // was before the edit.
            LocalUserDAO.getInstance(context).storeUser(localUser);
            presenter.hideKeyboard();
            presenter.refreshHomeView();
            // At most one specific refresh runs, with SoundCloud checked first; text edits and
            // other social types fall through to the profile view. For example, a YouTube edit
            // sets only refreshYoutube, so refreshYoutube runs.
            if (refreshSoundCloud) presenter.refreshSoundCloud();
            else if (refreshYoutube) presenter.refreshYoutube();
            else presenter.refreshProfileView();
            // Reset so the next success cannot repeat this refresh.
            refreshSoundCloud = false;
            refreshYoutube = false;
        }

        @Override
        public void onFailProfileUpdateCall() {
            // On failure the edited copy is not stored, and the presenter shows an internal error.
            presenter.showErrorInternal();
        }
    }
}
