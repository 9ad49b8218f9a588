/*
 * Applies profile edits made on the edit screens and sends them to the server. Each entry point
 * reads the stored user, applies the change to it and keeps it in localUser, then builds a payload
 * and passes it to updateUser, which shows progress and sends it with the session token. On
 * success the inner listener hides progress, stores localUser and goes back only if
 * editPersonalInfo is set. The entry point and the listener share editPersonalInfo and localUser,
 * so a second edit started before the first response arrives replaces both. On failure an error is
 * shown and nothing is stored.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.StringUtils;

import java.util.List;

public class EditProfileInteractorImp extends BasicWAMInteractorImp implements EditProfileInteractor {

    // Presenter involved
    private final EditProfilePresenter presenter;

    /**
     * Set by each entry point before its call and read by the success listener: true for personal
     * info, who-I-am and what-I-want, so the screen closes; false for social networks, so it stays
     * open.
     */
    private boolean editPersonalInfo = false;

    // User to be stored locally once the server update succeeds.
    private User localUser;

    public EditProfileInteractorImp(EditProfilePresenter presenter) {
        this.presenter = presenter;
        // Inherited tag that updateUser hands to every ProfileUpdateApiCall this interactor
        // creates.
        callTag = "EDIT_PROFILE_INTERACTOR_IMP";
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onEditPersonalInfoFinished(User newUserDetails) {
        // Copies the four personal fields onto the stored user, keeps it as localUser and sends
        // them; the success listener stores it and goes back.
        editPersonalInfo = true;
        User localUser = LocalUserDAO.getInstance(context).getUser();
        localUser.setFirstName(newUserDetails.getFirstName());
        localUser.setLastName(newUserDetails.getLastName());
        localUser.setLocation(newUserDetails.getLocation());
        localUser.setDescription(newUserDetails.getDescription());
        this.localUser = localUser;
        // The payload is newUserDetails as received, not the merged localUser, so only what the
        // caller filled in is sent.
        updateUser(newUserDetails);
    }

    @Override
    public void onFinishEditSocialNetWork(int type, String userNameSocial, String channelId) {
        // False keeps the user on the social screen after the save succeeds.
        editPersonalInfo = false;
        User localUser = LocalUserDAO.getInstance(context).getUser();
        User networkUser = new User();
        // The payload starts empty apart from the stored social info, so the other networks'
        // current values are sent along with the one changed below.
        networkUser.setSocialInfo(localUser.getSocialInfo());
        // A type outside the five constants changes no field, but the stored user is still sent
        // and stored. The fragment's emptyX methods pass null name and channel, which sets the
        // chosen network's fields to null.
        switch (type) {
            case EditProfileMainInteractor.TYPE_FACEBOOK:
                Log.d("SaveSocial", "Finish edit facebook "+userNameSocial);
                // Facebook keeps two values: channelId becomes the page id and userNameSocial the
                // page name.
                localUser.getSocialInfo().setFacebookPageId(channelId);
                localUser.getSocialInfo().setFacebookPageName(userNameSocial);

                networkUser.getSocialInfo().setFacebookPageId(channelId);
                networkUser.getSocialInfo().setFacebookPageName(userNameSocial);
                break;
            case EditProfileMainInteractor.TYPE_INSTAGRAM:
                Log.d("SaveSocial", "Finish edit instagram "+userNameSocial);

                // Instagram, SoundCloud and Twitter keep only the user name; channelId is ignored
                // for them.
                localUser.getSocialInfo().setInstagramUsername(userNameSocial);
                networkUser.getSocialInfo().setInstagramUsername(userNameSocial);
                break;
            case EditProfileMainInteractor.TYPE_SOUNDCLOUD:
                Log.d("SaveSocial", "Finish edit soundcloud "+userNameSocial);

                localUser.getSocialInfo().setSoundCloudUsername(userNameSocial);
                networkUser.getSocialInfo().setSoundCloudUsername(userNameSocial);
                break;
            case EditProfileMainInteractor.TYPE_YOUTUBE:
                Log.d("SaveSocial", "Finish edit youtube "+userNameSocial);
                localUser.getSocialInfo().setYoutubeUsername(userNameSocial);
                localUser.getSocialInfo().setYoutubeChannel(channelId);

                networkUser.getSocialInfo().setYoutubeUsername(userNameSocial);
                networkUser.getSocialInfo().setYoutubeChannel(channelId);
                break;
            case EditProfileMainInteractor.TYPE_TWITTER:
                Log.d("SaveSocial", "Finish edit twitter "+userNameSocial);
                localUser.getSocialInfo().setTwitterUsername(userNameSocial);
                networkUser.getSocialInfo().setTwitterUsername(userNameSocial);
                break;
        }
        this.localUser = localUser;
        updateUser(networkUser);
    }

    @Override
    public void onDefineYourselfFinished(String newWhoIAmInfo, List<String> additionalTags) {
        editPersonalInfo = true;  // Return to previous fragment.
        User localUser = LocalUserDAO.getInstance(context).getUser();
        localUser.setWhoIam(newWhoIAmInfo);
        // Keep the tags found in what I want.
        additionalTags.addAll(StringUtils.extractTagsFromString
                (localUser.getWhatIwant()));
        // The caller's list is extended in place. Example: additionalTags [a, b], and what-I-want
        // yields [c], so the stored and sent tags are [a, b, c]. Duplicates are not removed here.
        localUser.setTags(additionalTags);
        this.localUser = localUser;
        // The payload carries only the new who-I-am text and the merged tags.
        User newUserInfo = new User();
        newUserInfo.setWhoIam(newWhoIAmInfo);
        newUserInfo.setTags(additionalTags);
        updateUser(newUserInfo);
    }

    @Override
    public void onWhatYouWantFinished(String newWhatYouWantInfo, List<String> additionalTags) {
        editPersonalInfo = true;
        User localUser = LocalUserDAO.getInstance(context).getUser();
        localUser.setWhatIwant(newWhatYouWantInfo);
        // Keep the tags found in who I am.
        additionalTags.addAll(StringUtils.extractTagsFromString
                (localUser.getWhoIam()));
        // Mirrors onDefineYourselfFinished: the new what-I-want tags are merged with those found
        // in the stored who-I-am text.
        localUser.setTags(additionalTags);
        this.localUser = localUser;
        // The payload carries only the new what-I-want text and the merged tags.
        User newUserInfo = new User();
        newUserInfo.setWhatIwant(newWhatYouWantInfo);
        newUserInfo.setTags(additionalTags);
        updateUser(newUserInfo);
    }

    /**
     * Shared by every entry point. The caller must set localUser and editPersonalInfo first,
     * because the listener reads them when the response arrives, not when the request is sent.
     */
    private void updateUser(User newUserDetails) {
        presenter.showProgress();
        ProfileUpdateApiCall call = new ProfileUpdateApiCall(callTag);
        String userToken = UserParamsDAO.getInstance(context).getToken();
        // A new listener is made for each call, but it reads the interactor's fields, not values
        // captured at this point.
        call.setParams(userToken, newUserDetails, new UpdateUserListener());
        call.call();
    }

    private class UpdateUserListener extends BasicAPICallListenerImp implements
            ProfileUpdateApiCall.OnFinishProfileUpdateCall {

        UpdateUserListener() {
            // The base listener receives the same presenter this interactor uses.
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            presenter.hideProgress();
            Log.d("SaveSocial", "LocalUser in onFinishProfileUpdateCall  "+editPersonalInfo);
            // The local copy is written only after the server accepts the change.
            LocalUserDAO.getInstance(context).storeUser(localUser);
            if (editPersonalInfo)
                presenter.goBack();
        }

        @Override
        public void onFailProfileUpdateCall() {
            presenter.showErrorInternal();
        }
    }
}
