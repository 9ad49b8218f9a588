/*
 * Holds the setup flow's logic. onStart checks the stored profile-completed flag and either starts
 * the welcome screen or finishes setup. The who-I-am step only caches its text and tags and then
 * moves on. The what-I-want step builds a User from both steps and sends it with the stored token.
 * On success the listener writes the same data into the locally stored user and sets the completed
 * flag, so later starts skip setup.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public class ProfileSetupInteractorImp extends BasicWAMInteractorImp implements ProfileSetupInteractor {

    ProfileSetupPresenter presenter;

    /**
     * Cached by onFinisWhoIAmData; this must run before onFinisWhatIWantData, whose addAll needs a
     * non-null list.
     */
    String whoIAmText;
    List<String> selectedTags;

    public ProfileSetupInteractorImp(ProfileSetupPresenter presenter) {
        this.presenter = presenter;
        this.callTag = "PROFILE_SETUP_INTERACTOR_IMP";
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {

        boolean userCompleted = UserParamsDAO.getInstance(context).isProfileCompleted();
        if (!userCompleted) {
            presenter.startWelcomeScreen();
        } else {
            presenter.finishProfileSetUp();
        }


    }

    @Override
    public void onFinisWhoIAmData(String text, List<String> selectedTags, List<String> tags) {
        whoIAmText = text;
        this.selectedTags = selectedTags;
        presenter.gotoWhatIWantView(tags);
    }

    @Override
    public void onFinisWhatIWantData(String text, List<String> selectedTags) {

        // A fresh User carrying only the two texts and the tags is sent; the full stored user is
        // updated only after the server accepts it.
        User updatedUser = new User();
        updatedUser.setWhatIwant(text);
        updatedUser.setWhoIam(whoIAmText);
        // Keep the tags selected in who I am.
        selectedTags.addAll(this.selectedTags);
        // The list passed in now holds both steps' tags, and it is the same list object handed to
        // the listener.
        updatedUser.setTags(selectedTags);
        ProfileUpdateApiCall profileUpdateApiCall = new ProfileUpdateApiCall(callTag);

        // The listener gets the tags of both steps.
        profileUpdateApiCall.setParams(UserParamsDAO.getInstance(context).getToken(), updatedUser, new PersonalInfoListener(whoIAmText, text, selectedTags)).call();

    }

    private class PersonalInfoListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {
        private String whoIamText;
        private String whatIwant;
        private List<String> listTags;


        PersonalInfoListener(String whoIamText, String whatIwant, List<String> selectedTags) {
            super(ProfileSetupInteractorImp.this.presenter);
            this.whoIamText = whoIamText;
            this.whatIwant = whatIwant;
            listTags = selectedTags;
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            Log.d("EditProfileMainListener", "Success   " + message);

            // Starts from the stored user so fields not edited here are kept.
            User updatedUser = LocalUserDAO.getInstance(ProfileSetupInteractorImp.this.context).getUser();
            updatedUser.setWhoIam(whoIamText);
            updatedUser.setWhatIwant(whatIwant);
            updatedUser.setTags(listTags);
            LocalUserDAO.getInstance(ProfileSetupInteractorImp.this.context).storeUser(updatedUser);
            // Marks setup done, so the next onStart goes straight to finishProfileSetUp.
            UserParamsDAO.getInstance(ProfileSetupInteractorImp.this.context).saveIsProfileCompleted(true);

            ProfileSetupInteractorImp.this.presenter.finishProfileSetUp();
        }


        @Override
        public void onFailProfileUpdateCall() {
            ProfileSetupInteractorImp.this.presenter.showErrorInternal();
        }
    }
}
