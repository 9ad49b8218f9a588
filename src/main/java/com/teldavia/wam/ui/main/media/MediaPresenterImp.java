/*
 * Sits between the media view and MediaInteractorImp. It builds the interactor with itself as the
 * callback target, forwards onStart to it, and passes each result list and spinner request
 * straight on to the view. The inherited presenter hooks are empty here, and getView and
 * getInteractor return null, so the stored view and interactor are reached only through this
 * class's own methods.
 */
package com.teldavia.wam.ui.main.media;

import android.content.Context;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.ArrayList;

public class MediaPresenterImp extends BasicWAMPresenterImp implements MediaPresenter {

    private MediaView view;
    private MediaInteractor interactor;
    private Context context;


    public MediaPresenterImp(MediaView view, Context context, int dpiClassification) {
        this.view = view;
        this.context = context;

        // Passing this lets the interactor's callbacks reach addYoutubeVideos, addSongsSoundCloud
        // and the spinner methods below.
        interactor = new MediaInteractorImp(this, context, dpiClassification);
    }

    @Override
    public void onStart(String account, MediaType type, String channel) {
        interactor.onStart(account, type, channel);
    }

    @Override
    public void onBasicStart(Context context) {

    }

    @Override
    public BasicWAMView getView() {
        return null;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return null;
    }

    @Override
    public void finishView() {

    }

    @Override
    public void gotoLoginProcess() {

    }

    @Override
    public void onBannedUserNotification() {

    }

    @Override
    public void showErrorMessageBadRequest() {

    }

    @Override
    public void showErrorNoPermission() {

    }

    @Override
    public void showErrorNotExistResource() {

    }

    @Override
    public void showErrorInternal() {

    }

    @Override
    public void showConnectionError() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void addYoutubeVideos(ArrayList<MultimediaItem> items, boolean showPlayButton) {
        // The list is handed over as is; the boolean says whether YouTube rows show the play
        // marker.
        view.loadNewYoutubeList(items, showPlayButton);
    }

    @Override
    public void addSongsSoundCloud(ArrayList<MultimediaItem> items) {
        view.loadNewSoundCloudList(items);
    }

    @Override
    public void showSpinner() {
        view.showSpinner();
    }

    @Override
    public void hideSpinner() {
        view.hideSpinner();
    }

}
