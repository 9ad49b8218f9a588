package com.teldavia.wam.music;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Player behind MusicService. States are PlaybackStateCompat constants and positions are in
 * milliseconds.
 */
public interface Playback {

    /**
     * Gets the player ready before the first play.
     */
    void start();

    /**
     * Stops playback and frees the player. With notifyListeners the callback hears of the new
     * state.
     */
    void stop(boolean notifyListeners);

    void setState(int state);

    int getState();

    /**
     * Whether the player can take commands now.
     */
    boolean isConnected();

    boolean isPlaying();

    int getCurrentStreamPosition();

    /**
     * Plays the item, whose extras carry the stream URL under "source". A paused item resumes
     * where it stopped, any other item starts from the beginning.
     */
    void play(MediaSessionCompat.QueueItem item);

    void pause();

    void seekTo(int position);

    void setCallback(Callback callback);

    /**
     * Events the player reports to the service.
     */
    interface Callback {
        /**
         * The current stream played to its end.
         */
        void onCompletion();

        void onPlaybackStatusChanged(int state);

        void onError(String error);

        /**
         * The stream of mediaId is now the one playing.
         */
        void onMetadataChanged(String mediaId);
    }
}
