/*
 * Declares the media player presenter's operations in both directions. User actions and playlist
 * requests come from the view and go to the interactor in the implementation, and display updates
 * come from the interactor and go to the view. Positions are indexes into the current playlist.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.LinkedList;

public interface MediaPlayerPresenter extends BasicWAMPresenter {
   void pressBtnPreviousSong(int position);
   void pressBtnNextSong(int position);
   void pressBtnClose();
   void pressLayoutSongInfo();
   void playOtherSong(int position);
   void showSpinner();
   void hideSpinner();
   void enableNextBtn();
   void disableNextBtn();
   void enablePreviousBtn();
   void disablePreviousBtn();
   void updateTime(int duration);
   void updateProgress();
   void updateProgressSeekbar(int currentPosition);
   void scheduleSeekbarUpdate();
   void stopSeekbarUpdate();
   void setPlayBtn();
   void setPauseBtn();
   void loadPlayList(LinkedList<MultimediaItem> playList, int position, String uuid);
   void controlExpandedMediaPlayer();
   void pressBtnPlay(int position);
   void seekTo(int progress);
   void playPreviousSong(int position);
   void playNextSong(int position);
   void changeSong(String id);
   /**
    * A boxed Boolean, passed on to the view unchanged.
    */
   void setCreatedService(Boolean isCreatedService);
   void startMediaPlayer();
   void loadOldPlayList(LinkedList<MultimediaItem> playList, int position);
   void openFragment();
   void closeFragment();
   /**
    * True shows the close button; the interactor sends true for paused or stopped playback.
    */
   void setCloseBtn(Boolean visible);
}
