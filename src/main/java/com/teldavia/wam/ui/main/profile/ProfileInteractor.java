/*
 * Declares the calls a profile screen makes into its interactor: setting up and checking a profile
 * by uuid, presses on avatar, cover, home, social-media and media entries, description and chat,
 * refreshing YouTube and SoundCloud, and edit buttons for songs, videos and two text sections.
 */
package com.teldavia.wam.ui.main.profile;

import com.teldavia.wam.ui.PopupConfirmationInteractor;

public interface ProfileInteractor extends PopupConfirmationInteractor {

    void isMyProfile(String uuid);

    void onAvatarClicked();

    void onCoverClicked();

    void pressOnButtonHome();

    void editProfileButtonPressed();

    void onPressInstagram();

    void onPressAllMusic();

    void onPressAllVideos();

    void onPressTwitter();

    void onPressFacebook();

    void refreshYoutube();

    void refreshSoundCloud();

    void chatIsPressed(String uuid, int list);

    void onPressCardViewDescription();

    void pressButtonDescription();

    void onEditSongsButtonPressed();

    void initViewProfile(String uuid);

    void onEditVideosButtonPressed();

    void onEditWhoIAmButtonPressed();

    void onEditWhatIWantButtonPressed();
}
