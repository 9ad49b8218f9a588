/*
 * Contract for the interactor behind the main edit screen: switch presses, account changes,
 * loading user data and navigation. The five TYPE_ constants identify the networks and are used as
 * case labels elsewhere, so they must stay distinct compile-time constants.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface EditProfileMainInteractor extends BasicWAMInteractor {

    // Social network types used by the switches.
    static final int TYPE_FACEBOOK = 0;
    static final int TYPE_TWITTER = 1;
    static final int TYPE_INSTAGRAM = 2;
    static final int TYPE_YOUTUBE = 3;
    static final int TYPE_SOUNDCLOUD = 4;

    public void pressSwitchFacebook(boolean isChecked);
    public void pressSwitchTwitter(boolean isChecked);
    public void pressSwitchInstagram(boolean isChecked);
    public void pressSwitchYoutube(boolean isChecked);
    public void pressSwitchSoundcloud(boolean isChecked);

    /**
     * type is one of the TYPE_ constants.
     */
    void onSocialNetworkAccountChanged(int type, String user, String channelId);

    void getUserData(Context context);

    /** Called when user decides to finish editing the profile. */
    void homeButtonPressed();

    void onPersonalInfoSelected();

    void onAboutYouSelected();

    void onWhatIsYourGoalSelected();
}
