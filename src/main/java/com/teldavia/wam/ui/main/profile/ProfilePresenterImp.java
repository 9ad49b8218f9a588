/*
 * Implements the profile presenter as a thin relay between ProfileView and a ProfileInteractorImp
 * that it builds itself and hands a reference to itself. Calls that report user input, such as the
 * press methods, the edit-button methods, onAvatarClicked, onCoverClicked,
 * onPressCardViewDescription, the refresh methods, viewProfile and the uuid overload of
 * inflaterMenuOptions, go to the interactor. Calls that set what is shown or where to navigate go
 * to the view, sometimes under another name, such as openURL to openBrowserWithURL or
 * finishProfile to finishFragment. No method checks or changes its arguments, and no state is held
 * beyond the three fields.
 */
package com.teldavia.wam.ui.main.profile;

import android.content.Context;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.PopupConfirmationInteractor;
import com.teldavia.wam.ui.PopupConfirmationPresenterImp;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.ArrayList;

public class ProfilePresenterImp extends PopupConfirmationPresenterImp implements ProfilePresenter {

    /**
     * The screen this presenter drives; it is set once in the constructor and never reassigned
     * here, so each view-forwarding method reaches the same object.
     */
    private ProfileView view;
    /**
     * Built by the constructor rather than passed in, so it is always a ProfileInteractorImp bound
     * to this presenter; every action method forwards here.
     */
    private ProfileInteractor interactor;
    /**
     * The Context given to the constructor, which is also handed to the interactor.
     */
    private Context context;

    /**
     * dpiClassification is not stored by the presenter; it is only passed on to the interactor's
     * constructor.
     */
    public ProfilePresenterImp(ProfileView view, Context context, int dpiClassification){
        this.view = view;
        this.context = context;
        // view and context are assigned before this line, so if ProfileInteractorImp calls back
        // into the presenter while it is being built, those fields are already set; passing this
        // gives the interactor a reference to this presenter and so to its view-forwarding
        // methods.
        this.interactor = new ProfileInteractorImp(this,context,dpiClassification);
    }

    @Override
    public void viewProfile(String uuid) {
        // Loading starts in the interactor; this method itself shows nothing on the view.
        interactor.initViewProfile(uuid);
    }

    @Override
    public void setNameSurnameUser(String user,String surname) {view.setNameSurnameUser(user,surname); }

    @Override
    public void setLocation(String userLocation) {
        view.setLocation(userLocation);
    }

    @Override
    public void setAvatar(String avatarImg) {view.setAvatar(avatarImg);    }

    @Override
    public void pressFacebookButton() {
        interactor.onPressFacebook();
    }

    @Override
    public void pressTwitterButton() {
        interactor.onPressTwitter();
    }

    @Override
    public void pressInstagramButton() {
        interactor.onPressInstagram();
    }

    @Override
    public void pressButtonDescription() {
        interactor.pressButtonDescription();
    }

    @Override
    public void showWindowDescription() {
        view.showWindowDescription();
    }

    @Override
    public void inflaterMenuOptions(String uuid) {
        // This overload does not touch the menu; it asks the interactor's isMyProfile about uuid,
        // and the menus come from the no-argument inflaterMenuOptions and from
        // inflaterMenuOptionsOther.
        interactor.isMyProfile(uuid);
    }

    @Override
    public void inflaterMenuOptions() {
        view.inflaterMenuOptions();
    }

    @Override
    public void redirectToEditProfileActivity() {
        view.redirectToEditProfileActivity();

    }

    @Override
    public void inflaterMenuOptionsOther() {
        // Forwards to a different view method, inflaterMenuOthersUsers, than the one the
        // no-argument inflaterMenuOptions reaches.
        view.inflaterMenuOthersUsers();
    }

    @Override
    public void onGoToChatActivity(int list) {
        view.goToChatActivity(list);
    }

    @Override
    public void finishProfile() {
        view.finishFragment();
    }

    @Override
    public void pressChat(String uuid, int list) {
        // Unlike onGoToChatActivity, which goes straight to the view with only the int, this
        // passes both uuid and list to the interactor.
        interactor.chatIsPressed(uuid,list);
    }

    @Override
    public void pressOnButtonHome() {
        interactor.pressOnButtonHome();
    }

    @Override
    public void openURL(String url) {
        view.openBrowserWithURL(url);
    }

    @Override
    public void activateFacebookInteraction() {
        view.activateFacebookButton();
    }

    @Override
    public void deactivateFacebookInteraction() {
            view.deactivateFacebookButton();
    }

    @Override
    public void activateTwitterInteraction() {
        view.activateTwitterButton();
    }

    @Override
    public void deactivateTwitterInteraction() {
        view.deactivateTwitterButton();
    }

    @Override
    public void activateInstagramInteraction() {
        view.activateInstagramButton();
    }

    @Override
    public void deactivateInstagramInteraction() {
        view.deactivateInstagramButton();
    }

    /**
     * The ArrayList is handed over as is, with no copy made by the presenter; ProfileView accepts
     * it as a List, and addSongsSoundCloud does the same for SoundCloud songs.
     */
    @Override
    public void addYoutubeVideos(ArrayList<MultimediaItem> youtubeVideos) {view.loadNewYoutubeList(youtubeVideos); }

    @Override
    public void addSongsSoundCloud(ArrayList<MultimediaItem> soundCloudSongs) {
        view.loadNewSoundCloudList(soundCloudSongs);
    }

    @Override
    public void pressButtonAllMusic() {
        interactor.onPressAllMusic();
    }

    @Override
    public void pressButtonAllVideos() {
        interactor.onPressAllVideos();
    }

    @Override
    public void openAllMediaFragment(String name, String avatar, MediaType type, String account, String channel) {
        // The media type, account and channel travel together with name and avatar;
        // pressButtonAllMusic and pressButtonAllVideos reach the interactor instead and pass no
        // such values.
        view.goAllMediaFragment(name, avatar, type, account, channel);
    }

    @Override
    public void onEditVideosButtonPressed() {
        interactor.onEditVideosButtonPressed();
    }

    @Override
    public void showVideosPopUp(String name) {
        view.showVideosPopUp(name);
    }

    @Override
    public void onEditSongsButtonPressed() {
        interactor.onEditSongsButtonPressed();
    }

    @Override
    public void showSongsPopUp(String name) {
        view.showSongsPopUp(name);
    }

    @Override
    public void activateLayoutSoundCloud() {
        view.activateLayoutSoundCloud();
    }

    @Override
    public void desactivateLayoutSoundCloud() {
        view.desactivateLayoutSoundCloud();
    }

    @Override
    public void activateLayoutYoutube() {
        view.activateLayoutYoutube();
    }

    @Override
    public void desactivateLayoutYoutube() {
        view.desactivateLayoutYoutube();
    }

    @Override
    public void desactivateRecyclerSoundCloud() {
        view.desactivateRecyclerSoundCloud();
    }

    @Override
    public void desactivateRecyclerYoutube() {
        view.desactivateRecyclerYoutube();
    }

    @Override
    public void desactivateCardViewSoundCloud() {
        view.desactivateCardViewSoundCloud();
    }

    @Override
    public void desactivateCardViewYoutube() {
        view.desactivateCardViewYoutube();
    }

    @Override
    public void showViewAllVideos() {
        view.showViewAllVideos();
    }

    @Override
    public void showViewAllSongs() {
        view.showViewAllSongs();
    }

    @Override
    public void hideEditSongs() {
        view.hideEditSongs();
    }

    @Override
    public void hideEditVideos() {
        view.hideEditVideos();
    }

    @Override
    public void setWhoIAm(String whoIam) {
        view.setWhoIAm(whoIam);
    }

    @Override
    public void setWhatIWant(String whatIWant) {
        view.setWhatIWant(whatIWant);
    }

    @Override
    public void setWhoIAmEmpty() {
        view.setWhoIAmEmpty();
    }

    @Override
    public void setWhatIWantEmpty() {
        view.setWhatIWantEmpty();
    }

    @Override
    public void hideEditWhoIAm() {
        view.hideEditWhoIAm();
    }

    @Override
    public void hideEditWhatIWant() {
        view.hideEditWhatIWant();
    }

    @Override
    public void onEditWhoIAmButtonPressed() {
        interactor.onEditWhoIAmButtonPressed();
    }

    @Override
    public void onEditWhatIWantButtonPressed() {
        interactor.onEditWhatIWantButtonPressed();
    }


    @Override
    public void goToWhoIAmFragment() {view.goToWhoIAmFragment(); }

    @Override
    public void goToWhatIWantFragment() {view.goToWhatIWantFragment(); }

    @Override
    public void disableDescription() {view.disableDescription(); }

    @Override
    public void enableDescription(String bio) {view.enableDescription(bio);  }

    @Override
    public void disableBtnEditDescription() {view.disableBtnEditDescription(); }

    @Override
    public void refreshSoundCloud() {
        interactor.refreshSoundCloud();
    }

    @Override
    public void refreshYoutube() {
        interactor.refreshYoutube();
    }

    @Override
    public void setLocationEmpty() {
        view.setLocationEmpty();
    }

    @Override
    public void showProgressBarSoundCloud() {
        view.showProgressBarSoundCloud();
    }

    @Override
    public void hideProgressBarSoundCloud() {
        view.hideProgressBarSoundCloud();
    }

    @Override
    public void showProgressBarYoutube() {
        view.showProgressBarYoutube();
    }

    @Override
    public void hideProgressBarYoutube() {
        view.hideProgressBarYoutube();
    }

    @Override
    public void setCover(String cover) {view.setCover(cover);}

    @Override
    public void openImageDetailView(String imageUrl, boolean isAvatar) {
        // The boolean keeps its value and reaches the view as isAvatar.
        view.openImageDetailView(imageUrl, isAvatar);
    }

    @Override
    public void onAvatarClicked() {interactor.onAvatarClicked();}

    @Override
    public void onCoverClicked() {interactor.onCoverClicked();}

    /**
     * avatar is forwarded unchanged, as isAvatar is in openImageDetailView; onAvatarClicked and
     * onCoverClicked go to the interactor instead.
     */
    @Override
    public void openEditImageDetailView(String profilePictureURL, boolean avatar) {
        view.openEditImageDetailView(profilePictureURL, avatar);
    }


    @Override
    public void onPressCardViewDescription() {
        interactor.onPressCardViewDescription();
    }

    @Override
    public void openDescriptionShowFragment(String description) {
        view.openDescriptionShowFragment(description);
    }

    @Override
    public void activateCardViewSoundCloud() {
        view.activateCardViewSoundCloud();
    }

    @Override
    public void activateCardViewYoutube() { view.activateCardViewYoutube();
    }

    @Override
    public void editProfileButtonPressed() {
        interactor.editProfileButtonPressed();
    }

    /**
     * Returns the ProfileView typed as PopupConfirmationView, which ProfileView extends, so this
     * accessor yields the same object that every view-forwarding method here uses.
     */
    @Override
    public PopupConfirmationView getView() {
        return view;
    }

    /**
     * Returns the interactor built in the constructor; this compiles as
     * PopupConfirmationInteractor, so ProfileInteractor is that type or a subtype of it.
     */
    @Override
    public PopupConfirmationInteractor getInteractor() {
        return interactor;
    }
}
