/*
 * Declares the presenter for the main edit-profile screen, which sits between the view and the
 * interactor. Calls such as pressSwitch*, on*Selected, onStart, homeButtonPressed and
 * onSocialNetworkInfoChanged come from the view and go to the interactor. Calls such as
 * change*Switch, set*Account, empty*, showFacebookPopup, showEntrySocialNetworkAccount, open*View,
 * hideDoneButton, finishActivity and onFinishEditSocial come back from the interactor and go to
 * the view.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface EditProfileMainPresenter extends BasicWAMPresenter {

    void finishActivity();

    void homeButtonPressed();

    void hideDoneButton();

    void changeFacebookSwitch(boolean state);
    void pressSwitchFacebook(boolean state);
    void setFacebookAccount(String page);
    void showFacebookPopup(String page);
    /**
     * choice carries the network's TYPE constant, which identifies the row to clear.
     */
    void emptyFacebookPage(int choice);

    void changeTwitterSwitch(boolean state);
    void pressSwitchTwitter(boolean state);
    void setTwitterAccount(String page);
    void emptyTwitter(int choice);

    void changeInstagramSwitch(boolean state);
    void pressSwitchInstagram(boolean state);
    void setInstagramAccount(String page);
    void emptyInstagram(int choice);

    void changeYoutubeSwitch(boolean state);
    void pressSwitchYoutube(boolean state);
    void setYoutubeAccount(String page);
    void emptyYoutube(int choice);

    void changeSoundcloudSwitch(boolean state);
    void pressSwitchSoundcloud(boolean state);
    void setSoundcloudAccount(String page);
    void emptySoundcloud(int choice);

    void openPersonalInfoView();

    void openWhoIAmView();

    void openWhatIWantView();

    void onPersonalInfoSelected();

    void onAboutYouSelected();

    void onWhatIsYourGoalSelected();

    /**
     * Triggers the load that the interactor's other methods depend on, so it must come before any
     * switch callback.
     */
    void onStart(Context context);

    void showEntrySocialNetworkAccount(int action, String account);

    void onSocialNetworkInfoChanged(int action, String account, String channel);

    void onFinishEditSocial(int action, String account, String channel);
}
