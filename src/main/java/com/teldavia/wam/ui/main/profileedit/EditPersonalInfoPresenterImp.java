/*
 * Relays between EditPersonalInfoView and EditPersonalInfoInteractorImp with no logic of its own.
 * View events go straight to the interactor, and interactor results go straight to the view. The
 * constructor builds the interactor and passes this presenter to it, so the two are created as a
 * pair and each holds the other.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class EditPersonalInfoPresenterImp extends BasicWAMPresenterImp implements EditPersonalInfoPresenter {

    private final EditPersonalInfoView view;
    private final EditPersonalInfoInteractor interactor;


    /**
     * The interactor constructor sends the analytics screen event, so building this presenter
     * already records a screen view. The Context is passed through unchanged.
     */
    public EditPersonalInfoPresenterImp(EditPersonalInfoView view, Context activity) {
        this.view = view;
        this.interactor =  new EditPersonalInfoInteractorImp(this, activity);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    /**
     * Must run before nameChanged, lastNameChanged or the photo and cover clicks, because those
     * read the user that getUserData caches in the interactor.
     */
    @Override
    public void onStart() {
        interactor.getUserData();
    }

    @Override
    public void pressHomeButton() {
        interactor.pressHomeButton();
    }

    @Override
    public void nameChanged(String name) {
        interactor.nameChanged(name);
    }

    @Override
    public void lastNameChanged(String name) {
        interactor.lastNameChanged(name);
    }

    @Override
    public void onClickDescriptionBox() {
        interactor.onClickDescriptionBox();
    }

    @Override
    public void doneButtonPressed(String name, String surname, String location, String description) {
        interactor.doneButtonPressed(name, surname, location, description);
    }

    @Override
    public void onClickPhotoContainer() {
        interactor.onClickPhotoContainer();
    }

    @Override
    public void onClickCoverContainer() {
        interactor.onClickCoverContainer();
    }

    /**
     * Called back by the interactor with values from the locally stored user.
     */
    @Override
    public void setName(String firstName) {
        view.setName(firstName);
    }

    @Override
    public void setSurname(String lastName) {
        view.setSurname(lastName);
    }

    @Override
    public void setLocation(String position) {
            view.setLocation(position);
    }

    @Override
    public void setDescription(String text) {
            view.setDescription(text);
    }

    @Override
    public void disableDoneButton() {
        view.disableDoneButton();
    }

    @Override
    public void enableDoneButton() {
        view.enableDoneButton();
    }

    @Override
    public void loadDescriptionFragment() {
        view.loadDescriptionFragment();
    }

    @Override
    public void onSuccess(User data) {
        view.onSuccess(data);
    }

    @Override
    public void finishFragment() {
        view.finishFragment();
    }

    @Override
    public void showPopUpImageOptions(String image) {
        view.showPopUpImageOptions(image);
    }

    @Override
    public void setAvatar(String avatar) {view.setAvatar(avatar);}

    @Override
    public void setCover(String cover) {view.setCover(cover);}

    @Override
    public void onPickImageResult(Intent intent, Uri outputFileUri) {
        // The interactor expects outputFileUri before intent, the reverse of this method.
        interactor.onPickImageResult(outputFileUri, intent);
    }

    /**
     * Receives either the URI picked from the result intent or the fallback output URI, as chosen
     * by the interactor.
     */
    @Override
    public void openCropper(Uri data) {view.openCropper(data);}

    @Override
    public void onFinishCrop(Uri output) {
        interactor.onFinishCrop(output);
    }

    /**
     * Applies to whichever image, avatar or cover, was chosen by the last tap, because the
     * interactor keeps that choice.
     */
    @Override
    public void onActivityResultDeletePhoto() {
        interactor.onActivityResultDeletePhoto();
    }
}
