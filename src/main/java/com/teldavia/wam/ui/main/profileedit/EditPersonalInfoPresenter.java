/*
 * Defines the contract between the personal-info edit view and its logic. The action methods carry
 * user events from the view toward the interactor. The setters and screen commands carry display
 * updates from the interactor back to the view.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMPresenter;

public interface EditPersonalInfoPresenter extends BasicWAMPresenter {
    /**
     * Loads the stored user into the view. It must come before the change, click and image events,
     * because the interactor reads the user it caches.
     */
    void onStart();
    void pressHomeButton();

    void nameChanged(String name);

    void lastNameChanged(String name);

    void onClickDescriptionBox();

    void doneButtonPressed(String name, String surname, String location, String description);

    void onClickPhotoContainer();

    void onClickCoverContainer();

    void setName(String firstName);

    void setSurname(String lastName);

    void setLocation(String position);

    void setDescription(String text);

    void disableDoneButton();

    void enableDoneButton();

    void loadDescriptionFragment();

    void onSuccess(User data);

    void finishFragment();

    void showPopUpImageOptions(String image);

    void setAvatar(String avatar);

    void setCover(String cover);

    /**
     * Arguments are intent then outputFileUri; the implementation swaps them for the interactor.
     */
    void onPickImageResult(Intent intent, Uri outputFileUri);

    void openCropper(Uri data);

    void onFinishCrop(Uri output);

    void onActivityResultDeletePhoto();
}
