/*
 * Forwards calls in both directions between the edit-profile view and its interactor, and holds no
 * state beyond those two references. View events such as switch presses, section selections,
 * onStart, the home button and finished social edits go to the interactor. The interactor's
 * results go back to the view, often under a different method name. Round trips close through this
 * class: the home button goes from the view here, on to the interactor, and returns as
 * finishActivity, while an account change returns as onFinishEditSocial once the interactor has
 * updated its data.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class EditProfileMainPresenterImp extends BasicWAMPresenterImp implements EditProfileMainPresenter {

    private final EditProfileMainView view;
    private final EditProfileMainInteractor interactor;

    public EditProfileMainPresenterImp(EditProfileMainView view, Context context) {
        this.view = view;
        // Passing this lets the interactor call back; constructing it here also sends the screen's
        // analytics event.
        this.interactor = new EditProfileMainInteractorImp(this, context);
    }

    @Override
    public void emptyFacebookPage(int choice) {
        view.emptyFacebookPage(choice);
    }

    @Override
    public void changeFacebookSwitch(boolean state) {
        view.changeFacebookSwitch(state);
    }

    @Override
    public void setFacebookAccount(String page) {
        view.setUserFacebook(page);
    }

    @Override
    public void showFacebookPopup(String page) {
        view.showFacebookPopup(page);
    }

    @Override
    public void setTwitterAccount(String page) {
        view.setUserTwitter(page);
    }

    @Override
    public void emptyTwitter(int choice) {
        view.emptyTwitter(choice);
    }

    @Override
    public void changeTwitterSwitch(boolean state) {
        view.changeTwitterSwitch(state);
   }

    @Override
    public void emptyInstagram(int choice) {
        view.emptyInstagram(choice);
    }

    @Override
    public void setInstagramAccount(String page) {
        view.setUserInstagram(page);
    }

    @Override
    public void changeInstagramSwitch(boolean state) {
        view.changeInstagramSwitch(state);
    }

    @Override
    public void changeYoutubeSwitch(boolean state) {
        view.changeYoutubeSwitch(state);
    }

    @Override
    public void setYoutubeAccount(String page) {
        view.setUserYoutube(page);
    }

    @Override
    public void emptyYoutube(int choice) {
        view.emptyYoutube(choice);
    }

    @Override
    public void changeSoundcloudSwitch(boolean state) {
        view.changeSoundcloudSwitch(state);
    }

    @Override
    public void setSoundcloudAccount(String page) {
        view.setUserSoundcloud(page);
    }

    @Override
    public void emptySoundcloud(int choice) {
        view.emptySoundcloud(choice);
    }

    @Override
    public void openPersonalInfoView() {
        view.openPersonalInfoFragment();
    }

    @Override
    public void openWhoIAmView() {
        view.openWhoIAmFragment();
    }

    @Override
    public void openWhatIWantView() {
        view.openWhatIWantFragment();
    }

    @Override
    public void showEntrySocialNetworkAccount(int action, String account) {
        // Generic account entry for Twitter, Instagram, YouTube and SoundCloud; Facebook goes
        // through showFacebookPopup instead.
        view.showPopUp(action, account);
    }

    @Override
    public void onFinishEditSocial(int action, String account, String channel) {
        view.onFinishEditSocial(action, account, channel);
    }

    @Override
    public void hideDoneButton() {
        view.hideDoneButton();
    }

    @Override
    public void onStart(Context context) {
        // Loads the stored user and fills every switch and label; switch presses before this call
        // reach an interactor with no user loaded.
        interactor.getUserData(context);
    }

    @Override
    public void pressSwitchFacebook(boolean state) {
        interactor.pressSwitchFacebook(state);
    }

    @Override
    public void pressSwitchTwitter(boolean state) {
        interactor.pressSwitchTwitter(state);
    }

    @Override
    public void pressSwitchInstagram(boolean state) {
        interactor.pressSwitchInstagram(state);
    }

    @Override
    public void pressSwitchYoutube(boolean state) {
        interactor.pressSwitchYoutube(state);
    }

    @Override
    public void pressSwitchSoundcloud(boolean state) {
        interactor.pressSwitchSoundcloud(state);
    }

    @Override
    public void onPersonalInfoSelected() {
        interactor.onPersonalInfoSelected();
    }

    @Override
    public void onAboutYouSelected() {
        interactor.onAboutYouSelected();
    }

    @Override
    public void onWhatIsYourGoalSelected() {
        interactor.onWhatIsYourGoalSelected();
    }

    @Override
    public void onSocialNetworkInfoChanged(int action, String account, String channel) {
        // Renamed on the way in: the interactor applies the account and channel, refreshes the
        // switches, then calls onFinishEditSocial above.
        interactor.onSocialNetworkAccountChanged(action, account, channel);
    }

    @Override
    public void finishActivity() {
        view.finishActvitiy();
    }

    @Override
    public void homeButtonPressed() {
        // Goes through the interactor, which calls finishActivity here, instead of closing the
        // view directly.
        interactor.homeButtonPressed();
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }
}
