/*
 * Declares the operations of the personal-info edit flow beyond BasicWAMInteractor: tracking name
 * edits, loading user data, saving the four text fields, handling taps and processing picked,
 * cropped or deleted images.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface EditPersonalInfoInteractor extends BasicWAMInteractor {
    public void nameChanged(String name);
    public void lastNameChanged(String lastName);
    public void getUserData();
    public void doneButtonPressed(String name, String lastName, String location, String description);
    public void onClickDescriptionBox();
    public void pressHomeButton();
    public void onClickPhotoContainer();
    public void onClickCoverContainer();
    public void onPickImageResult(Uri outputFileUri, Intent intent);
    public void onFinishCrop(Uri destination);
    public void onActivityResultDeletePhoto();

}
