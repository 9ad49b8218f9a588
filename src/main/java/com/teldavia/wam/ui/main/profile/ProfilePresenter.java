/*
 * Declares what the profile screen's presenter accepts, on top of the popup confirmation contract
 * it extends. In ProfilePresenterImp the calls split two ways. User actions such as button
 * presses, clicks, refreshes and viewProfile go to the interactor. Setters, activate and
 * deactivate switches, progress bar toggles and navigation requests go straight to ProfileView.
 * Media lists arrive as an ArrayList of MultimediaItem, with one call for YouTube videos and one
 * for SoundCloud songs.
 */
package com.teldavia.wam.ui.main.profile;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.PopupConfirmationPresenter;

import java.util.ArrayList;

public interface ProfilePresenter extends PopupConfirmationPresenter{
    void viewProfile(String uuid);
    void setNameSurnameUser(String user,String surname);
    void setLocation(String userLocation);
    void setAvatar(String avatarImg);
    void pressFacebookButton();
    void pressTwitterButton();
    void pressInstagramButton();
    void pressButtonDescription();
    void showWindowDescription();
    /**
     * Despite sharing a name with the no-argument overload, this one changes no menu in
     * ProfilePresenterImp; it hands uuid to the interactor's isMyProfile, and the menu is inflated
     * by the no-argument overload or by inflaterMenuOptionsOther.
     */
    void inflaterMenuOptions(String uuid);
    void inflaterMenuOptions();
    void inflaterMenuOptionsOther();
    void onGoToChatActivity(int list);
    void finishProfile();
    void activateFacebookInteraction();
    void deactivateFacebookInteraction();
    void activateTwitterInteraction();
    void deactivateTwitterInteraction();
    void activateInstagramInteraction();
    void deactivateInstagramInteraction();
    /**
     * uuid and list go to the interactor's chatIsPressed, whereas onGoToChatActivity hands only
     * the int to the view's goToChatActivity.
     */
    void pressChat(String uuid,int list);
    void pressOnButtonHome();
    void openURL(String url);
    void addYoutubeVideos(ArrayList<MultimediaItem> youtubeVideos);
    void addSongsSoundCloud(ArrayList<MultimediaItem> soundCloudSongs);
    void pressButtonAllMusic();
    void pressButtonAllVideos();
    /**
     * All five arguments pass unchanged and in the same order to ProfileView.goAllMediaFragment;
     * nothing in the presenter checks them.
     */
    void openAllMediaFragment(String name, String avatar, MediaType type, String account, String channel);
    void showVideosPopUp(String name);
    void onEditVideosButtonPressed();
    void onEditSongsButtonPressed();
    void showSongsPopUp(String name);
    void activateLayoutSoundCloud();
    void desactivateLayoutSoundCloud();
    void activateLayoutYoutube();
    void desactivateLayoutYoutube();
    void desactivateRecyclerSoundCloud();
    void desactivateRecyclerYoutube();
    void desactivateCardViewSoundCloud();
    void desactivateCardViewYoutube();
    void showViewAllVideos();
    void showViewAllSongs();
    void hideEditSongs();
    void hideEditVideos();
    void setWhoIAm(String whoIam);
    void setWhatIWant(String whatIWant);
    void setWhoIAmEmpty();
    void setWhatIWantEmpty();
    void hideEditWhoIAm();
    void hideEditWhatIWant();
    void onEditWhoIAmButtonPressed();
    void onEditWhatIWantButtonPressed();
    void goToWhoIAmFragment();
    void goToWhatIWantFragment();
    void disableDescription();
    void enableDescription(String bio);
    void disableBtnEditDescription();
    void refreshSoundCloud();
    void refreshYoutube();
    void setLocationEmpty();
    void showProgressBarSoundCloud();
    void hideProgressBarSoundCloud();
    void showProgressBarYoutube();
    void hideProgressBarYoutube();
    void setCover(String cover);
    /**
     * isAvatar is forwarded to ProfileView as is.
     */
    void openImageDetailView(String imageUrl, boolean isAvatar);
    void onAvatarClicked();
    void onCoverClicked();
    void openEditImageDetailView(String profilePictureURL, boolean avatar);
    void onPressCardViewDescription();
    void openDescriptionShowFragment(String description);
    void activateCardViewSoundCloud();
    void activateCardViewYoutube();
    void editProfileButtonPressed();
    void redirectToEditProfileActivity();
}
