/*
 * Connects the media player view and its interactor: each method hands its call straight to one of
 * the two. User actions such as play, skip, seek and close go to the interactor, while spinner,
 * button, seekbar and song updates go to the view. The constructor builds its own interactor and
 * passes itself in, so the two hold references to each other for their whole life. No method keeps
 * state or changes its arguments.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.content.Context;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.LinkedList;

public class MediaPlayerPresenterImp extends BasicWAMPresenterImp implements MediaPlayerPresenter {
    private MediaPlayerView view;
    private MediaPlayerInteractor interactor;
    private Context context;

    public MediaPlayerPresenterImp(MediaPlayerView view, Context context) {
        this.view = view;
        this.context = context;
        // The interactor's constructor at once calls setCreatedService(false) on this presenter,
        // which uses view, so view must be assigned before this line.
        this.interactor = new MediaPlayerInteractorImp(this, context);
    }

    @Override
    public void pressBtnPreviousSong(int position) {
        interactor.pressBtnPreviousSong(position);

    }

    @Override
    public void pressBtnNextSong(int position) {
        interactor.pressBtnNextSong(position);
    }

    @Override
    public void pressBtnClose() {
        interactor.pressBtnClose();
    }

    @Override
    public void pressLayoutSongInfo() {
        interactor.pressLayoutSongInfo();
    }

    @Override
    public void playOtherSong(int position) {
        interactor.playOtherSong(position);
    }

    @Override
    public void showSpinner() {
        view.showSpinner();
    }

    @Override
    public void hideSpinner() {
        view.hideSpinner();
    }

    @Override
    public void enableNextBtn() {
        view.enableNextBtn();
    }

    @Override
    public void disableNextBtn() {
        view.disableNextBtn();
    }

    @Override
    public void enablePreviousBtn() {
        view.enablePreviousBtn();
    }

    @Override
    public void disablePreviousBtn() {
        view.disablePreviousBtn();
    }

    @Override
    public void updateTime(int duration) {
        view.updateTime(duration);
    }

    @Override
    public void updateProgress() {
        // The interactor computes the current position and answers through updateProgressSeekbar.
        interactor.updateProgress();
    }

    @Override
    public void updateProgressSeekbar(int currentPosition) {
        view.updateProgressSeekbar(currentPosition);
    }

    @Override
    public void scheduleSeekbarUpdate() {
        view.scheduleSeekbarUpdate();
    }

    @Override
    public void seekTo(int progress) {
        interactor.seekTo(progress);
    }

    @Override
    public void stopSeekbarUpdate() {
        view.stopSeekbarUpdate();
    }

    @Override
    public void playPreviousSong(int position) {
        // Called by the interactor after it has asked the session to skip; the view receives only
        // the new index.
        view.playPreviousSong(position);
    }

    @Override
    public void playNextSong(int position) {
        view.playNextSong(position);
    }

    @Override
    public void setPlayBtn() {
        view.setPlayBtn();
    }

    @Override
    public void setPauseBtn() {
        view.setPauseBtn();
    }

    @Override
    public void loadPlayList(LinkedList<MultimediaItem> playlist, int position, String uuid) {
        interactor.loadPlayList(playlist, position, uuid);
    }

    @Override
    public void controlExpandedMediaPlayer() {
        view.controlExpandedMediaPlayer();
    }

    @Override
    public void pressBtnPlay(int position) {
        interactor.pressBtnPlay(position);
    }

    @Override
    public BasicWAMView getView() {
        // Returns null; this class reaches its view and interactor only through its own fields.
        return null;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return null;
    }

    @Override
    public void changeSong(String id) {
        view.changeSong(id);
    }

    @Override
    public void startMediaPlayer() {
        interactor.startMediaPlayer();
    }

    @Override
    public void loadOldPlayList(LinkedList<MultimediaItem> playList, int position) {
        // Reached from the interactor's service connection with the playlist and index the running
        // service already holds.
        view.loadOldPlayList(playList, position);
    }

    @Override
    public void openFragment() {
        view.openFragment();
    }

    @Override
    public void closeFragment() {
        view.closeFragment();
    }

    @Override
    public void setCloseBtn(Boolean visible) {
        view.setCloseBtn(visible);
    }

    @Override
    public void setCreatedService(Boolean isCreatedService) {
        view.setCreatedService(isCreatedService);
    }

    public interface onPressBtnMediaPlayer {
        void onPressClose();
    }
}
