/*
 * Sits between EditImageView and EditImageInteractorImp and holds no state beyond those two and
 * the context. View events, such as the edit tap and the pick, crop and delete results, are passed
 * to the interactor. The interactor's requests to show the popup, open the cropper, set the image
 * or finish are passed back to the view. The constructor creates the interactor and passes itself
 * in, so each presenter is paired with exactly one interactor.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class EditImagePresenterImp extends BasicWAMPresenterImp implements EditImagePresenter {

    private final EditImageView view;
    private final EditImageInteractorImp interactor;
    private final Context context;

    public EditImagePresenterImp(EditImageView view, Context context, boolean isAvatar) {
        this.context = context;
        this.view = view;
        // isAvatar goes only to the interactor; the presenter itself never branches on it.
        this.interactor = new EditImageInteractorImp(this, context, isAvatar);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onPressEditButton() {
        interactor.onPressEditButton();
    }

    @Override
    public void pressHomeButton() {
        interactor.pressHomeButton();
    }

    @Override
    public void showPopUpImageOptions() {
        this.view.showPopUpImageOptions();
    }

    @Override
    public void finishFragment() {
        this.view.finishFragment();
    }

    @Override
    public void onPickImageResult(Intent data, Uri outputFileUri) {
        interactor.onPickImageResult(data, outputFileUri);
    }

    @Override
    public void openCropper(Uri data) {
        this.view.openCropper(data);
    }

    @Override
    public void onFinishCrop(Uri output) {
        interactor.onFinishCrop(output);
    }

    @Override
    public void setImage(String tempImg) {
        view.setImage(tempImg);
    }

    @Override
    public void onActivityResultDeletePhoto() {
        interactor.onActivityResultDeletePhoto();
    }
}
