/*
 * Plays a list of MultimediaItem songs in an Android service and mirrors the current song into a
 * MediaSessionCompat. Clients bind with an ACTION_PLAY intent that carries the list and an index,
 * or call setDataService and goToSong through MusicBinder. Started intents, hardware media buttons
 * and transport controls all end up in mMediaSessionCallback, which moves currentPosition and
 * calls handlePlayRequest. The LocalPlayback callback moves to the next song when one finishes,
 * and it republishes playback state and queue position whenever the status changes. onCreate
 * builds the playback, session, transport controls and notification manager that every other path
 * uses.
 */
package com.teldavia.wam.music;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MultimediaItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * onPrepared starts the player as soon as asynchronous preparation finishes.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener {
    /**
     * handleIntent matches these actions ignoring case, and each becomes one transport control
     * call; onBind also checks ACTION_PLAY to decide whether to load a song.
     */
    public final static String ACTION_PLAY = "action_play";
    public final static String ACTION_PAUSE = "action_pause";
    public final static String ACTION_FAST_FORWARD = "action_fast_foward";
    public final static String ACTION_REWIND = "action_rewind";
    public final static String ACTION_PREV = "action_previous";
    public final static String ACTION_NEXT = "action_next";
    public final static String ACTION_STOP = "action_stop";
    /**
     * Extra keys read by onBind: SONGS holds a serializable ArrayList of MultimediaItem, and
     * SONG_INDEX holds the start index, which defaults to 0.
     */
    public final static String SONGS = "data_songs";
    public final static String SONG_INDEX = "data_song_index";
    public final static String USER_ID = "data_user_id";

    private final static String ACTION_TOGGLE_PLAYBACK = "toogle_playback";

    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_PAUSE = "CMD_PAUSE";
    public static final String CMD_STOP_CASTING = "CMD_STOP_CASTING";

    public static final String ACTION_CMD = "com.example.android.uamp.ACTION_CMD";

    /**
     * The same binder is returned by every onBind call.
     */
    private final IBinder mBinder = new MusicBinder();
    private LocalPlayback mPlayback;
    private MediaSessionCompat mMediaSessionCompat;
    private MediaControllerCompat.TransportControls mTransportController;
    private MediaNotificationManager mMediaNotificationManager;

    /**
     * The list stays null until onBind receives SONGS or setDataService replaces it.
     * currentPosition indexes into it and also becomes the queue id of every queue item built
     * here.
     */
    private ArrayList<MultimediaItem> songs;
    private MediaMetadataCompat currentMetadata;
    private int currentPosition;
    /**
     * It starts empty, so the first setDataService call with a non-null, non-empty user replaces
     * the list.
     */
    private String currentUser = "";

    /**
     * Only goToSong takes this lock; the session and playback callbacks change currentPosition
     * without it.
     */
    private ReentrantLock otherMusicMutex = new ReentrantLock();

    /**
     * Maps broadcast actions to transport controls; ACTION_TOGGLE_PLAYBACK calls pause, and
     * actions not listed are ignored.
     */
    private final BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_PLAY:
                    mTransportController.play();
                    break;
                case ACTION_TOGGLE_PLAYBACK:
                    mTransportController.pause();
                    break;
                case ACTION_NEXT:
                    mTransportController.skipToNext();
                    break;
                case ACTION_PREV:
                    mTransportController.skipToPrevious();
                    break;
            }
        }
    };

    public MusicService() {
    }

    /**
     * Receives the calls made through mTransportController, but only after setCallback has
     * attached it to the session.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
            String action = mediaButtonEvent.getAction();

            // Becoming-noisy intents and anything that is not a media button go straight to the
            // base handler.
            if(!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){

                if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                    KeyEvent ke = mediaButtonEvent.getParcelableExtra( Intent.EXTRA_KEY_EVENT);

                    if (ke == null)
                        return super.onMediaButtonEvent(mediaButtonEvent);

                    int keycode = ke.getKeyCode();
                    int keyAction = ke.getAction();


                    // Only the first key-down of a press is acted on, so a held key's repeats and
                    // its key-up cannot skip twice. Keys not listed below, such as a combined
                    // play/pause key, fall through to the base handler.
                    if (ke.getRepeatCount() == 0 && keyAction == KeyEvent.ACTION_DOWN) {


                        // A handled key is not passed on, or the base handler runs it again.
                        switch (keycode) {
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                mTransportController.skipToNext();
                                return true;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                mTransportController.skipToPrevious();
                                return true;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                mTransportController.pause();
                                return true;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                mTransportController.play();
                                return true;
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                mTransportController.stop();
                                return true;
                        }
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            // Replays the song at currentPosition, so songs must be non-null.
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            super.onPause();
            mPlayback.pause();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();

            // Wraps at the end: with 3 songs at index 2, the index becomes 3 and then 0, so the
            // first song plays.
            currentPosition++;
            if(songs!=null && currentPosition >= songs.size()) {
                currentPosition = 0;
            }
            handlePlayRequest();
        }

        @Override
        public void onSkipToPrevious() {
            // Clamps instead of wrapping: at index 0 the index becomes -1 and then 0, so the first
            // song starts again.
            currentPosition--;

            if(songs!=null && currentPosition < 0) {
                currentPosition = 0;
            }

            handlePlayRequest();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            // The session passes the position as a long, and it is narrowed to int for the
            // playback.
            mPlayback.seekTo((int)pos);
        }

        @Override
        public void onStop() {
            super.onStop();
            // No error is passed, so the published state is whatever the playback reports after
            // stopping.
            handleStopRequest(null);
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only ACTION_PLAY binds start a song; any other bind just returns the binder. Without a
        // SONGS extra the list from an earlier call is reused, so it must already be set.
        if(intent.getAction().equals(ACTION_PLAY)){
            if(intent.hasExtra(SONGS))
                songs = (ArrayList<MultimediaItem>) intent.getSerializableExtra(SONGS);

            currentPosition = intent.getIntExtra(SONG_INDEX, 0);
            MultimediaItem song = songs.get(currentPosition);

            MediaSessionCompat.QueueItem item = getQueueItem(song);

            // start comes before play only on this path; setDataService and goToSong call play
            // directly.
            mPlayback.start();
            mPlayback.play(item);

            updateMediaSessionMetaData(song);
            // The callback is attached only after the first song starts, so transport controls
            // have no effect before a bind or setDataService.
            mMediaSessionCompat.setCallback(mMediaSessionCallback);
        }

        return mBinder;
    }

    /**
     * Returns the service's own list, so the caller shares it with the service.
     */
    public ArrayList<MultimediaItem> getSongs() {
        return songs;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Replaces the list with a copy of playList only when user is non-null and differs from
     * currentUser; otherwise only the position changes. position must be a valid index into
     * whichever list is then in use.
     */
    public void setDataService(LinkedList<MultimediaItem> playList, int position, String user) {
        if(user!=null && user.compareTo(currentUser)!=0) {
            songs = new ArrayList<>();
            songs.addAll(playList);
        }

        currentPosition = position;
        MultimediaItem song = songs.get(currentPosition);
        MediaSessionCompat.QueueItem item = getQueueItem(song);

        mPlayback.play(item);
        updateMediaSessionMetaData(song);
        mMediaSessionCompat.setCallback(mMediaSessionCallback);
    }

    /**
     * An index at or past the end wraps to 0: with 5 songs, index 5 plays the first song. The
     * finally block releases the lock even if the lookup or play throws.
     */
    public void goToSong(int index) {
        otherMusicMutex.lock();
        try {
            currentPosition = index;

            if(currentPosition >= songs.size()) {
                currentPosition = 0;
            }

            MultimediaItem song = songs.get(currentPosition);
            MediaSessionCompat.QueueItem item = getQueueItem(song);

            mPlayback.play(item);
            updateMediaSessionMetaData(song);
        } finally {
            otherMusicMutex.unlock();
        }
    }

    @NonNull
    private MediaSessionCompat.QueueItem getQueueItem(MultimediaItem song) {
        Bundle bundle = new Bundle();
        // The playback source is the stream URL with a client_id query parameter read from a
        // string resource.
        bundle.putString("source", song.getStreamUrl()+"?client_id="+getApplicationContext().getString(R.string.soundcloud_user_id));
        return new MediaSessionCompat.QueueItem(new MediaDescriptionCompat.Builder()
                .setTitle(song.getTitle())
                .setIconUri(Uri.parse(song.getImageUrl()))
                .setSubtitle(song.getTitle())
                .setMediaId(song.getId())
                .setExtras(bundle)
                .build(), currentPosition);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which handleIntent ignores.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The playback and its callback come first; setupMediaSession then creates the session and
        // mTransportController, which handleIntent relies on.
        mPlayback = new LocalPlayback(this);
        mPlayback.setState(PlaybackStateCompat.STATE_NONE);
        mPlayback.setCallback(new Playback.Callback() {
            @Override
            public void onCompletion() {
                Log.d("musicService", "completion");
                // Moves on only while a later song exists: with 4 songs, finishing index 2 plays
                // index 3, and finishing index 3 stops the service and removes its notification.
                if(currentPosition < songs.size()-1) {
                    MultimediaItem song = songs.get(++currentPosition);
                    updateMediaSessionMetaData(song);
                    mMediaSessionCompat.setCallback(mMediaSessionCallback);
                    mPlayback.play(getQueueItem(song));
                }
                else {
                    handleStopRequest(null);
                    stopForeground(true);
                }
            }

            @Override
            public void onPlaybackStatusChanged(int state) {
                // Each status change republishes the state, the available actions and the active
                // queue item.
                updatePlaybackState(null);
            }

            @Override
            public void onError(String error) {
                updatePlaybackState(error);
            }

            @Override
            public void onMetadataChanged(String mediaId) {
                MultimediaItem song;
                // The loop never breaks, so with duplicate ids the last match sets
                // currentPosition; an id that is not in the list leaves it unchanged.
                for(int i=0; i < songs.size(); i++) {
                    song = songs.get(i);
                    if(song.getId().compareTo(mediaId)==0) {
                        currentPosition = i;
                        updateMediaSessionMetaData(song);
                    }
                }
            }
        });
        setupMediaSession();

        mMediaNotificationManager = new MediaNotificationManager(this);
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;

        String action = intent.getAction();

        if (action.equalsIgnoreCase(ACTION_PLAY)) {
            mTransportController.play();
        } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            mTransportController.pause();
        } else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
            mTransportController.fastForward();
        } else if (action.equalsIgnoreCase(ACTION_REWIND)) {
            mTransportController.rewind();
        } else if (action.equalsIgnoreCase(ACTION_PREV)) {
            mTransportController.skipToPrevious();
        } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
            mTransportController.skipToNext();
        } else if (action.equalsIgnoreCase(ACTION_STOP)) {
            mTransportController.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops and the final state is published before the session is released, because
        // handleStopRequest still writes to the session.
        handleStopRequest(null);
        mMediaSessionCompat.release();
        super.onDestroy();
    }

    /**
     * Builds a service PendingIntent for 1 (toggle), 2 (next) or 3 (previous), using which as the
     * request code; any other value returns null.
     */
    private PendingIntent retreivePlaybackAction(int which) {
        Intent action;
        PendingIntent pendingIntent = null;
        final ComponentName serviceName = new ComponentName(this, MusicService.class);
        switch (which) {
            case 1:
                // Play and pause
                action = new Intent(ACTION_TOGGLE_PLAYBACK);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(MusicService.this, 1, action, 0);
                break;
            case 2:
                // Skip to next track
                action = new Intent(ACTION_NEXT);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(this, 2, action,0);
                break;
            case 3:
                // Skip to previous track
                action = new Intent(ACTION_PREV);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(this, 3, action, 0);
                break;

            default:
                break;
        }
        return pendingIntent;
    }

    private void setupMediaSession() {
        //Create a new MediaSession
        ComponentName mRemoteControlResponder = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());

        mMediaSessionCompat = new MediaSessionCompat(getApplication(), "JairSession", mRemoteControlResponder, null);

        // These flags let the session receive media buttons and transport controls.
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The initial state is STATE_NONE at position 1 and speed 1.0; updatePlaybackState
        // replaces it once the playback reports a status.
        PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_STOP).setState(PlaybackStateCompat.STATE_NONE, 1, (float) 1.0)
                .build();

        mMediaSessionCompat.setPlaybackState(playbackStateCompat);
        Intent intent = new Intent();
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 99 /*request code*/,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mRemoteControlResponder);
        // Media button presses are broadcast to the MediaButtonReceiver component through this
        // intent, with request code 0 and no flags.
        PendingIntent mbrIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0 /*requestCode*/, mediaButtonIntent, 0 /*flags*/);
        mMediaSessionCompat.setMediaButtonReceiver(mbrIntent);
        mMediaSessionCompat.setActive(true);

        // These controls come from the session's own controller, so each call loops back into this
        // session's callback.
        mTransportController = mMediaSessionCompat.getController().getTransportControls();
    }

    private void updateMediaSessionMetaData(MultimediaItem song) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getSubtitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle());
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration());
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.getId());
        // Every "large" in the image URL becomes "t500x500", so "a-large.jpg" turns into
        // "a-t500x500.jpg"; the artist field takes the subtitle.
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.getImageUrl().replaceAll("large", "t500x500"));

        currentMetadata = builder.build();

        mMediaSessionCompat.setMetadata(currentMetadata);
    }

    public MediaSessionCompat.Token getToken() {
        return mMediaSessionCompat.getSessionToken();
    }

    /**
     * While songs is null, no active queue item is published. Otherwise currentPosition must be a
     * valid index, because the active queue item is rebuilt from it.
     */
    private void updatePlaybackState(String error) {
        // The position stays unknown unless the playback reports that it is connected.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (mPlayback != null && mPlayback.isConnected()) {
            position = mPlayback.getCurrentStreamPosition();
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());

        int state = mPlayback.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            // Error states are really only supposed to be used for errors that cause playback to
            // stop unexpectedly and persist until the user takes action to fix it.
            stateBuilder.setErrorMessage(error);
            // A non-null error replaces whatever state the playback reported.
            state = PlaybackStateCompat.STATE_ERROR;
        }
        //noinspection ResourceType
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());

        if (songs != null) {
            MediaSessionCompat.QueueItem item = getQueueItem(songs.get(currentPosition));
            stateBuilder.setActiveQueueItemId(item.getQueueId());
        }

        mMediaSessionCompat.setPlaybackState(stateBuilder.build());

        // Only playing and paused states start the notification; other states leave it alone here.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            mMediaNotificationManager.startNotification();
        }
    }

    /**
     * Play and the two play-from actions are always offered, while pause and the skips need a
     * non-empty list. With 3 songs at index 0 while playing, pause and skip-to-next are added but
     * not skip-to-previous.
     */
    private long getAvailableActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        if (songs==null || songs.isEmpty()) {
            return actions;
        }
        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }
        if (currentPosition > 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        if (currentPosition < songs.size() - 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        return actions;
    }

    /**
     * The order matters: playback stops, the final state is published, foreground status and its
     * notification are removed, then the service asks to stop itself.
     */
    private void handleStopRequest(String withError) {
        mPlayback.stop(true);
        updatePlaybackState(withError);
        stopForeground(true);
        stopSelf();
    }

    private void handlePlayRequest() {
        // Reactivates the session if it is inactive, then publishes metadata and plays the song at
        // currentPosition; songs must be non-null and the index valid.
        if (!mMediaSessionCompat.isActive()) {
            mMediaSessionCompat.setActive(true);
        }

        updateMediaSessionMetaData(songs.get(currentPosition));
        mPlayback.play(getQueueItem(songs.get(currentPosition)));
    }

    /**
     * Lets a client bound in the same process call the service's public methods directly.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
