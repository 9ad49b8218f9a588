/*
 * Drives the media player widget's playback by talking to a bound MusicService through a media
 * session controller, and passes the results to the presenter as button, spinner, seekbar and song
 * changes. A new playlist either starts and binds the service or, once the service exists, is
 * handed to the bound service. Binding completes in the connection callback, which connects a
 * MediaControllerCompat to the service's session token and restores the service's playlist in the
 * view. Controller callbacks then map each playback state and metadata change onto the presenter.
 * isCreatedService and the connection's bound flag track the service's lifecycle, and close or
 * detach unbinds it.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.music.MusicService;
import com.teldavia.wam.music.ServiceConnectionMusic;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;
import java.util.LinkedList;

public class MediaPlayerInteractorImp extends BasicWAMInteractorImp implements MediaPlayerInteractor {
    private MediaPlayerPresenter presenter;
    /**
     * Controller attached to the service's session; assigned only in connectToSession, so it stays
     * null until the first connection.
     */
    private MediaControllerCompat mediaController;
    /**
     * Decides in loadPlayList between starting the service and updating the running one; each
     * change is also reported to the presenter.
     */
    private boolean isCreatedService;
    private PlaybackStateCompat mLastPlaybackState;
    /**
     * Static, so one value is shared by every instance of this class; it is set on close and
     * cleared whenever the service is started or bound again.
     */
    private static boolean btnClosePress = false;

    public MediaPlayerInteractorImp(MediaPlayerPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        isCreatedService = false;
        // Reports "no service" to the presenter at once, before any binding is attempted.
        presenter.setCreatedService(isCreatedService);
    }

    @Override
    public void pressBtnPlay(int position) {
        Log.d("MediaPlayerInteractorImp", "pressBtnPlay in position" + position);
        MediaControllerCompat mController = getMediaController();
        final PlaybackStateCompat state = mController.getPlaybackState();
        final MediaControllerCompat.TransportControls controls = mController.getTransportControls();
        // Only the four listed states act, and any other state leaves the controls and buttons
        // untouched. Playing or buffering pauses and stops the seekbar; paused or stopped resumes
        // and restarts it.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING: // fall through
            case PlaybackStateCompat.STATE_BUFFERING:
                presenter.setPlayBtn();
                presenter.setCloseBtn(true);
                controls.pause();
                presenter.stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                presenter.setPauseBtn();
                presenter.setCloseBtn(false);
                controls.play();
                presenter.scheduleSeekbarUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void pressBtnPreviousSong(int position) {
        Log.d("MediaPlayerInteractorImp", "pressBtnPreviousSong in position" + position);
        presenter.showSpinner();
        MediaControllerCompat mController = getMediaController();
        MediaControllerCompat.TransportControls controls = mController.getTransportControls();
        controls.skipToPrevious();
        // The presenter gets the neighbouring index, for example 3 becomes 2, after the session
        // has been asked to skip.
        presenter.playPreviousSong(position-1);
        presenter.hideSpinner();
    }

    @Override
    public void pressBtnNextSong(int position) {
        Log.d("MediaPlayerInteractorImp", "pressBtnNextSong in position" + position);
        presenter.showSpinner();
        MediaControllerCompat mController = getMediaController();
        MediaControllerCompat.TransportControls controls = mController.getTransportControls();
        controls.skipToNext();
        // For example, position 3 is reported to the presenter as 4 after the skip request.
        presenter.playNextSong(position+1);
        presenter.hideSpinner();
    }

    @Override
    public void pressBtnClose() {
        Log.d("MediaPlayerInteractorImp", "pressBtnClose");
        btnClosePress = true;
        // Unbinding comes before stopService because a started service that is still bound keeps
        // running until its last client unbinds.
        unbindConnection();
        Intent i = new Intent(context, MusicService.class);
        context.stopService(i);
        isCreatedService = false;
        presenter.setCreatedService(isCreatedService);
        presenter.closeFragment();
    }

    @Override
    public void onBannedUser() {

    }

    @Override
    public void onBasicStart(Context context) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the connection when the widget detaches; the bound flag check in
        // unbindConnection skips a second unbind after a close.
        unbindConnection();
    }

    /**
     * The controller stops calling back first. The bound flag guards against a second
     * unbindService on the same connection, which Android rejects with an exception. The method is
     * synchronized because close and detach can both reach it.
     */
    private synchronized void unbindConnection() {
        if (mediaController != null) {
            mediaController.unregisterCallback(mMediaControllerCallback);
        }
        if (mConnection != null && mConnection.ismBound()) {
            context.unbindService(mConnection);
            mConnection.setmBound(false);
        }
    }

    @Override
    public void pressLayoutSongInfo() {
        Log.d("MediaPlayerInteractorImp", "pressLayoutSongInfo");
        presenter.controlExpandedMediaPlayer();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void playOtherSong(int position) {
        Log.d("MediaPlayerInteractorImp", "playOtherSong with position" + position);
        presenter.showSpinner();
        // The connection ignores this while it holds no service reference.
        mConnection.playOtherSong(position);
        presenter.hideSpinner();
    }

    @Override
    public void loadPlayList(LinkedList<MultimediaItem> playList, int position, String uuid) {
        Log.d("MediaPlayerInteractorImp", "loadPlayList");
        presenter.showSpinner();
        // The first playlist travels in the start intent; later ones go to the bound service, and
        // setDataService drops them while binding has not yet delivered the service.
        if(!isCreatedService) {
            createService(playList, position, uuid);
        } else {
            mConnection.setDataService(playList, position, uuid);

        }
        // The pause icon is shown at once, before the session reports that it is playing.
        presenter.setPauseBtn();
        presenter.hideSpinner();
    }

    @Override
    public void updateProgress() {
        Log.d("MediaPlayerInteractorImp", "updateProgress");
        MediaControllerCompat mController = getMediaController();
        // This local shadows the field of the same name, so the stored last state is not changed
        // here.
        PlaybackStateCompat mLastPlaybackState = mController.getPlaybackState();
        long currentPosition = mLastPlaybackState.getPosition();
        // In any state other than paused, the position is projected forward from the last update.
        // For example, position 30000 ms, last update 2000 ms ago and speed 1.0 give 32000 ms. The
        // (int) cast applies only to timeDelta, before the multiplication.
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            presenter.setCloseBtn(false);
            long timeDelta = SystemClock.elapsedRealtime() -
                    mLastPlaybackState.getLastPositionUpdateTime();
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        // The projected position is truncated to int milliseconds for the seekbar.
        presenter.updateProgressSeekbar((int) currentPosition);
    }

    @Override
    public synchronized void seekTo(int progress) {
        Log.d("MediaPlayerInteractorImp", "seekTo with progrss " + progress);
        MediaControllerCompat mController = getMediaController();
        mController.getTransportControls().seekTo(progress);
    }

    @Override
    public synchronized void startMediaPlayer() {
        Log.d("MediaPlayerInteractorImp", "startMediaPlayer");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Binds only when a MusicService is already running, found by class name in the
        // running-service list; otherwise nothing happens and the flag keeps its value.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MusicService.class.getName().equals(service.service.getClassName())) {
                Intent intentMusicService = new Intent(context, MusicService.class);
                intentMusicService.setAction(MusicService.ACTION_PLAY);
                btnClosePress = false;
                // Flag 0 binds without creating the service, so this only attaches to the running
                // instance; onServiceConnected then reloads that service's playlist into the view.
                context.bindService(intentMusicService, mConnection, 0);
                isCreatedService = true;
                presenter.setCreatedService(isCreatedService);
            }
        };
    }

    private void createService(LinkedList<MultimediaItem> songs, int position, String uuid) {
        Log.d("MediaPlayerInteractorImp", "createService");
        Intent intentMusicService = new Intent(context, MusicService.class);
        intentMusicService.setAction(MusicService.ACTION_PLAY);
        // The LinkedList is copied because the intent extra accepts only an ArrayList of
        // Parcelables.
        ArrayList<MultimediaItem> aux = new ArrayList<>();
        aux.addAll(songs);
        intentMusicService.putParcelableArrayListExtra(MusicService.SONGS, aux);
        intentMusicService.putExtra(MusicService.USER_ID, uuid);
        intentMusicService.putExtra(MusicService.SONG_INDEX, position);
        btnClosePress = false;
        // Starting before binding keeps the service alive after this client unbinds; bind flag 0
        // is enough because startService has already created it.
        context.startService(intentMusicService);
        context.bindService(intentMusicService, mConnection, 0);
        // The flag becomes true as soon as the requests are made, before onServiceConnected
        // arrives.
        isCreatedService = true;
        presenter.setCreatedService(isCreatedService);
    }

    private void updateDuration(MediaMetadataCompat metadata) {
        Log.d("MediaPlayerInteractorImp", "updateDuration");
        if (metadata != null) {
            Log.d("UpdateDuration", "updateDuration called ");
            // The duration is a long in milliseconds narrowed to int, so a value above
            // Integer.MAX_VALUE would wrap.
            int duration = (int) (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
            presenter.updateTime(duration);
        }
    }

    private void updateDataChange(MediaMetadataCompat metadata) {
        Log.d("MediaPlayerInteractorImp", "updateDataChange");
        // metadata is non-null here because the only caller checks it first.
        String id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        presenter.changeSong(id);
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        Log.d("MediaPlayerInteractorImp", "updatePlaybackState with state " + state);
        if(state != null) {
            mLastPlaybackState = state;
            // States not listed, such as error or skipping, change nothing on screen.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING: {
                    presenter.hideSpinner();
                    presenter.setPauseBtn();
                    presenter.setCloseBtn(false);
                    presenter.scheduleSeekbarUpdate();
                    break;
                }
                case PlaybackStateCompat.STATE_PAUSED: {
                    presenter.hideSpinner();
                    presenter.setPlayBtn();
                    presenter.setCloseBtn(true);
                    presenter.stopSeekbarUpdate();
                    break;
                }
                // Buffering keeps the pause icon but shows the spinner and freezes the seekbar
                // until playing resumes.
                case PlaybackStateCompat.STATE_BUFFERING: {
                    presenter.setPauseBtn();
                    presenter.showSpinner();
                    presenter.setCloseBtn(false);
                    presenter.stopSeekbarUpdate();
                    break;
                }
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED: {
                    presenter.hideSpinner();
                    presenter.setPlayBtn();
                    presenter.setCloseBtn(true);
                    presenter.stopSeekbarUpdate();
                    break;
                }
            }
        }
    }

    private MediaControllerCompat getMediaController() {
        // With no stored controller, a new one is built from the bound service's token and
        // returned without being kept, so every such call builds a fresh one. A RemoteException
        // falls through to return the null field.
        if (mediaController == null) {
            try {
                MediaSessionCompat.Token token = mConnection.getmService() != null ? mConnection.getmService().getToken() : null;
                return new MediaControllerCompat(mConnection.getmService(), token);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mediaController;
    }

    /**
     * Registered in connectToSession and unregistered before a replacement controller or an
     * unbind; it forwards state changes and non-null metadata.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback
            = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                updateDuration(metadata);
                updateDataChange(metadata);
            }
        }
    };

    private void connectToSession(MediaSessionCompat.Token token) {
        Log.d("MediaPlayerInteractorImp", "connectToSession with token " + token);
        // The controller of an earlier session stops calling back, and is cleared so that a failed
        // constructor leaves null rather than it.
        if (mediaController != null) {
            mediaController.unregisterCallback(mMediaControllerCallback);
        }
        mediaController = null;
        try {
            mediaController = new MediaControllerCompat(context, token);
            mediaController.registerCallback(mMediaControllerCallback);
            if (mediaController.getMetadata() != null) {
                updateDuration(mediaController.getMetadata());
            }
            // getMediaController now returns the new field, so progress is read from this session
            // before the buttons are set.
            updateProgress();
            PlaybackStateCompat state = mediaController.getPlaybackState();
            updatePlaybackState(state);
            // updatePlaybackState stops seekbar updates for buffering, so this line restarts them
            // for a session that is already buffering on connect. For playing, it repeats the
            // schedule already made.
            if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
                presenter.scheduleSeekbarUpdate();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the binding result; its bound flag and service reference are what unbindConnection,
     * playOtherSong and loadPlayList check.
     */
    private ServiceConnectionMusic mConnection = new ServiceConnectionMusic() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            setmService(binder.getService());
            connectToSession(getmService().getToken());
            setmBound(true);

            // Copies the service's current list and index into a new LinkedList for the view, so
            // binding to a running service shows what it is already playing.
            MusicService serviceMusic = binder.getService();
            LinkedList<MultimediaItem> auxList = new LinkedList<>();
            auxList.addAll(serviceMusic.getSongs());
            presenter.loadOldPlayList(auxList, serviceMusic.getCurrentPosition());
            presenter.openFragment();
        }

        public void setDataService(LinkedList<MultimediaItem> playList, int position, String uuid) {
            if(getmService() != null) {
                getmService().setDataService(playList, position, uuid);
            }
        }

        public void playOtherSong(int position) {
            if(getmService() != null) {
                getmService().goToSong(position);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; the service reference set on connect stays, so
            // setDataService and playOtherSong still see it as non-null.
            setmBound(false);
        }
    };
}
