/*
 * Declares the player actions a presenter handles: playback control relative to a list index,
 * loading a playlist with a start position and uuid, seeking, progress polling, and presses on the
 * close button and song info.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMInteractor;

import java.util.LinkedList;

/**
 * Interactor für den MediaPlayer View
 */
public interface MediaPlayerInteractor extends BasicWAMInteractor {
    void playOtherSong(int selectedPos);

    void pressBtnPlay(int selectedPos);

    void loadPlayList(LinkedList<MultimediaItem> playList, int position, String uuid);

    void pressLayoutSongInfo();

    void pressBtnNextSong(int actualPos);

    void pressBtnPreviousSong(int actualPos);

    void updateProgress();

    void seekTo(int msec);

    void startMediaPlayer();

    void pressBtnClose();
}
