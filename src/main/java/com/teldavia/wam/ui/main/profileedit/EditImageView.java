/*
 * Screen commands the presenter issues during image editing: show options, crop, display and
 * close.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.net.Uri;

import com.teldavia.wam.ui.BasicWAMView;

public interface EditImageView extends BasicWAMView {

    void showPopUpImageOptions();

    void finishFragment();

    void openCropper(Uri selectedImage);

    void setImage(String tempImg);
}
