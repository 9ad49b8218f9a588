/*
 * Turns a pick result into a cropper request, and turns a crop or delete result into a profile
 * update call. Between sending the call and its success callback, the new value is kept in
 * tempImg. The callback writes tempImg into the locally stored user, then tells the presenter to
 * show it and go back. isAvatar is fixed at construction and decides throughout whether the avatar
 * or the cover field is touched.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.ImageUtils;

public class EditImageInteractorImp extends BasicWAMInteractorImp implements EditImageInteractor {

    private final EditImagePresenter presenter;
    /**
     * Holds the uri string of the cropped image, or null after a delete; it is read in the success
     * callback, so it reflects the latest request sent.
     */
    private String tempImg;
    private boolean isAvatar;

    public EditImageInteractorImp(EditImagePresenter presenter, Context context, boolean isAvatar) {
        this.presenter = presenter;
        this.context = context;
        this.isAvatar = isAvatar;
    }

    @Override
    public void onPressEditButton() {
        presenter.showPopUpImageOptions();
    }

    @Override
    public void pressHomeButton() {
        presenter.finishFragment();
    }

    @Override
    public void onPickImageResult(Intent data, Uri outputFileUri) {
        Uri selectedImage = null;


        try {
            selectedImage = data.getData();
        } catch (NullPointerException e) {
            // no result intent: fall back to the output file uri below
        }

        // Prefers the uri in the result intent; with no intent or no data uri, it falls back to
        // outputFileUri.
        if (selectedImage == null) {

            presenter.openCropper(outputFileUri);
        } else {

            presenter.openCropper(selectedImage);
        }
    }

    @Override
    public void onFinishCrop(Uri output) {
        // The server request carries what ImageUtils.getBitmap returns for the uri, while the
        // local copy keeps only this uri string.
        tempImg = output.toString();
        User user = new User();
        if (isAvatar) {
            user.setAvatar(ImageUtils.getBitmap(context, output));
        } else {
            user.setCover(ImageUtils.getBitmap(context, output));
        }
        updateUserCall(user);
    }

    @Override
    public void onActivityResultDeletePhoto() {
        tempImg = null;
        User user = new User();
        if (isAvatar) {
            // Sends an empty string for the chosen field, while tempImg null is what gets stored
            // locally on success.
            user.setAvatar("");
        } else {
            user.setCover("");
        }
        updateUserCall(user);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    private void updateUserCall(User user) {
        // Progress is shown before the call and hidden in the success callback.
        presenter.showProgress();
        new ProfileUpdateApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(),
                user, new EditImageListener()).call();
    }

    private class EditImageListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {

        EditImageListener() {
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            // Updates the stored copy of the user in place rather than fetching it again, then
            // sets the home refresh flag.
            User user = LocalUserDAO.getInstance(context).getUser();
            if (isAvatar) {
                user.setAvatar(tempImg);
            } else {
                user.setCover(tempImg);
            }
            LocalUserDAO.getInstance(context).storeUser(user);
            UserParamsDAO.getInstance(context).shouldRefreshHome(true);
            presenter.setImage(tempImg);
            presenter.hideProgress();
            presenter.goBack();
        }

        @Override
        public void onFailProfileUpdateCall() {
            presenter.showErrorInternal();
        }
    }
}
