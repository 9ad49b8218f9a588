/*
 * Lists what the edit-profile screen must implement to be driven by EditProfileMainPresenterImp:
 * each network's switch state, displayed name, row clearing and entry popup, plus section
 * navigation, the Done button and closing. The empty* methods receive the network's TYPE constant
 * as choice, and onFinishEditSocial receives account and channel exactly as the interactor was
 * given them.
 */
package com.teldavia.wam.ui.main.profileedit;

import com.teldavia.wam.ui.BasicWAMView;

public interface EditProfileMainView extends BasicWAMView {

    void hideDoneButton();

    void openPersonalInfoFragment();

    void openWhoIAmFragment();

    void openWhatIWantFragment();

    void finishActvitiy();

    void updateSocialMedia(int action, String account, String channel);

    void setUserFacebook(String name);
    void setUserTwitter(String name);
    void setUserInstagram(String name);
    void setUserYoutube(String name);
    void setUserSoundcloud(String name);

    void changeFacebookSwitch(boolean isOn);
    void changeTwitterSwitch(boolean isOn);
    void changeInstagramSwitch(boolean isOn);
    void changeYoutubeSwitch(boolean isOn);
    void changeSoundcloudSwitch(boolean isOn);
    void emptyFacebookPage(int choice);
    void emptyTwitter(int choice);
    void emptyInstagram(int choice);
    void emptyYoutube(int choice);
    void emptySoundcloud(int choice);

    void showFacebookPopup(String page);
    void showPopUp(int action, String account);

    void onFinishEditSocial(int action, String account, String channel);

    void onSuccess();
}
