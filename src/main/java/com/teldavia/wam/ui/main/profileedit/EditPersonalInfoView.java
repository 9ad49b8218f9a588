/*
 * Lists the display operations the personal-info edit screen must offer.
 * EditPersonalInfoPresenterImp reaches each one only by forwarding the presenter call of the same
 * name.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.net.Uri;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMView;

public interface EditPersonalInfoView extends BasicWAMView {

    void setName(String firstName);

    void setSurname(String lastName);

    void setLocation(String position);

    void setDescription(String text);

    void disableDoneButton();

    void enableDoneButton();

    void loadDescriptionFragment();

    void onSuccess(User user);

    void finishFragment();

    void showPopUpImageOptions(String image);

    void setAvatar(String avatar);

    void setCover(String cover);

    void openCropper(Uri data);
}
