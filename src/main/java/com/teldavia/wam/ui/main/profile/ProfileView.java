/*
 * Declares what the profile screen must be able to show or navigate to, on top of the popup
 * confirmation contract. In the shown code ProfilePresenterImp is the caller: it forwards one call
 * here for each of its display methods. A few of these are renamed along the way, such as
 * openBrowserWithURL, finishFragment and goAllMediaFragment.
 */
package com.teldavia.wam.ui.main.profile;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.List;

public interface ProfileView extends PopupConfirmationView {
    void setNameSurnameUser(String name, String surname);
    void setLocation(String location);
    void setAvatar(String avatar);
    void setCover(String cover);
    void showWindowDescription();
    void inflaterMenuOptions();
    /**
     * Reached from the presenter's inflaterMenuOptionsOther, while inflaterMenuOptions above is
     * reached from the presenter's no-argument overload.
     */
    void inflaterMenuOthersUsers();
    void redirectToEditProfileActivity();
    /**
     * list is the int the presenter forwards in onGoToChatActivity.
     */
    void goToChatActivity(int list);
    /**
     * Called from the presenter's finishProfile.
     */
    void finishFragment();
    void activateFacebookButton();
    void deactivateFacebookButton();
    void activateTwitterButton();
    void deactivateTwitterButton();
    void activateInstagramButton();
    void deactivateInstagramButton();
    void openBrowserWithURL(String url);
    /**
     * Declared with List while the presenter passes an ArrayList, so the view receives the
     * presenter's own list object; the SoundCloud method below works the same way.
     */
    void loadNewYoutubeList(List<MultimediaItem> youtubeList);
    void loadNewSoundCloudList(List<MultimediaItem> soundCloudList);
    void goAllMediaFragment(String name, String avatar, MediaType type, String account, String channel);
    void showVideosPopUp(String name);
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
    void goToWhoIAmFragment();
    void goToWhatIWantFragment();
    void disableDescription();
    void enableDescription(String bio);
    void disableBtnEditDescription();
    void hideProgressBarSoundCloud();
    void showProgressBarSoundCloud();
    void hideProgressBarYoutube();
    void showProgressBarYoutube();
    void setLocationEmpty();
    /**
     * isAvatar is the boolean the presenter receives.
     */
    void openImageDetailView(String imageUrl, boolean isAvatar);
    /**
     * avatar arrives unchanged from the presenter's openEditImageDetailView.
     */
    void openEditImageDetailView(String profilePictureURL, boolean avatar);
    void openDescriptionShowFragment(String description);
    void activateCardViewSoundCloud();
    void activateCardViewYoutube();
}
