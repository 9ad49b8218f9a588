/*
 * Operations the presenter forwards for the image edit flow: the edit tap, the home tap, and the
 * pick, crop and delete results.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface EditImageInteractor extends BasicWAMInteractor {

    void onPressEditButton();

    void pressHomeButton();

    void onPickImageResult(Intent data, Uri outputFileUri);

    void onFinishCrop(Uri output);

    void onActivityResultDeletePhoto();
}
