package com.teldavia.wam.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * Playback on this device with a MediaPlayer that streams the item's "source" URL. The player is
 * created on first use, reset for every new stream and released on stop.
 */
public class LocalPlayback implements Playback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "LocalPlayback";

    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * False until the current stream is prepared. Before that the player cannot start, seek or
     * report a position.
     */
    private boolean mPrepared;
    private int mState;
    private Callback mCallback;
    private String mCurrentMediaId;
    /**
     * Position kept while no prepared player can give it: the seek target while preparing, the
     * last position after stop.
     */
    private int mCurrentPosition;

    public LocalPlayback(Context context) {
        this.mContext = context;
    }

    @Override
    public void start() {
        if (mMediaPlayer == null) {
            createMediaPlayerIfNeeded();
        }
    }

    @Override
    public void stop(boolean notifyListeners) {
        mCurrentPosition = getCurrentStreamPosition();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
        mState = PlaybackStateCompat.STATE_STOPPED;
        if (notifyListeners && mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
    }

    @Override
    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * A local player is always there to take commands.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentStreamPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        String mediaId = item.getDescription().getMediaId();
        boolean mediaChanged = !TextUtils.equals(mediaId, mCurrentMediaId);
        if (mediaChanged) {
            mCurrentMediaId = mediaId;
            mCurrentPosition = 0;
        }

        if (mState == PlaybackStateCompat.STATE_PAUSED && !mediaChanged && mMediaPlayer != null) {
            // Resume. A stream still preparing starts from onPrepared.
            if (mPrepared) {
                mMediaPlayer.start();
                mState = PlaybackStateCompat.STATE_PLAYING;
            } else {
                mState = PlaybackStateCompat.STATE_BUFFERING;
            }
            notifyStatusChanged();
            return;
        }

        String source = item.getDescription().getExtras().getString("source");
        createMediaPlayerIfNeeded();
        try {
            mMediaPlayer.setDataSource(source);
            mMediaPlayer.prepareAsync();
            mState = PlaybackStateCompat.STATE_BUFFERING;
            notifyStatusChanged();
        } catch (IOException e) {
            Log.e(TAG, "Cannot play " + source, e);
            mState = PlaybackStateCompat.STATE_ERROR;
            if (mCallback != null) {
                mCallback.onError(e.getMessage());
            }
        }
    }

    /**
     * Pausing while the stream prepares keeps it from starting once it is ready.
     */
    @Override
    public void pause() {
        if (mState == PlaybackStateCompat.STATE_PLAYING && mPrepared) {
            mMediaPlayer.pause();
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        } else if (mState != PlaybackStateCompat.STATE_BUFFERING) {
            return;
        }
        mState = PlaybackStateCompat.STATE_PAUSED;
        notifyStatusChanged();
    }

    /**
     * A stream that is not prepared yet starts at the position once it is.
     */
    @Override
    public void seekTo(int position) {
        mCurrentPosition = position;
        if (mPrepared) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mCurrentPosition > 0) {
            mp.seekTo(mCurrentPosition);
        }
        if (mCallback != null) {
            mCallback.onMetadataChanged(mCurrentMediaId);
        }
        // Paused while preparing: stay prepared until play resumes.
        if (mState == PlaybackStateCompat.STATE_BUFFERING) {
            mp.start();
            mState = PlaybackStateCompat.STATE_PLAYING;
            notifyStatusChanged();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer error " + what + " (" + extra + ")");
        mPrepared = false;
        mState = PlaybackStateCompat.STATE_ERROR;
        if (mCallback != null) {
            mCallback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        // Handled here, so onCompletion does not follow.
        return true;
    }

    /**
     * Publishes the state again so the session carries the new position.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifyStatusChanged();
    }

    /**
     * Creates the player on first use and resets it otherwise, so it is idle and ready for a
     * new data source.
     */
    private void createMediaPlayerIfNeeded() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mMediaPlayer.reset();
        }
        mPrepared = false;
    }

    private void notifyStatusChanged() {
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
    }
}
