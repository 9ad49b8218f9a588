/*
 * Declares what the media player screen must provide to its presenter: showing state (spinner,
 * play or pause icon, close button, seekbar progress and duration), moving between songs, opening
 * or closing itself, and setData entries for receiving a playlist.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.LinkedList;

public interface MediaPlayerView extends BasicWAMView {
    void notifySongIsPlay();
    void playPreviousSong(int position);
    void playNextSong(int position);
    void enableNextBtn();
    void disableNextBtn();
    void enablePreviousBtn();
    void disablePreviousBtn();
    void showSpinner();
    void hideSpinner();
    void updateTime(int duration);
    /**
     * The value is the position in milliseconds as projected by the interactor.
     */
    void updateProgressSeekbar(int currentPosition);
    void scheduleSeekbarUpdate();
    void stopSeekbarUpdate();
    void setPlayBtn();
    void setPauseBtn();
    /**
     * Takes the same playlist, index and user id that the presenter's loadPlayList passes to the
     * interactor.
     */
    void setData(LinkedList<MultimediaItem> playList, int position, String uuid);
    /**
     * Alternative entry that identifies the song by its id instead of an index.
     */
    void setData(LinkedList<MultimediaItem> playList, String songId , String uuid);
    void controlExpandedMediaPlayer();
    void changeSong(String id);
    void setCreatedService(Boolean isCreatedService);
    /**
     * Receives the list and index of a service that was already running when the player bound to
     * it.
     */
    void loadOldPlayList(LinkedList<MultimediaItem> playList, int position);
    void openFragment();
    void closeFragment();
    void setCloseBtn(Boolean visible);
}
