/*
 * Presenter contract for the image edit flow: view events go to the interactor, and the
 * interactor's results come back as view commands such as openCropper and setImage.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface EditImagePresenter extends BasicWAMPresenter {

    void onPressEditButton();

    void showPopUpImageOptions();

    void finishFragment();

    void onPickImageResult(Intent data, Uri outputFileUri);

    void openCropper(Uri data);

    void onFinishCrop(Uri output);

    void setImage(String tempImg);

    void onActivityResultDeletePhoto();

    void pressHomeButton();
}
