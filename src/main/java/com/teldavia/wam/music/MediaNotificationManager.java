package com.teldavia.wam.music;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MultimediaItem;

/**
 * Keeps MusicService in the foreground with a media notification showing the current song, its
 * artist, and previous, play or pause, and next actions. The actions are intents with
 * MusicService's actions, handled in its onStartCommand. stopForeground in the service removes
 * the notification.
 */
public class MediaNotificationManager {
    private static final int NOTIFICATION_ID = 412;
    private static final String CHANNEL_ID = "music_playback";

    private final MusicService mService;
    private MediaControllerCompat mController;

    /**
     * The service's media session must already exist, since the controller reads the playback
     * state from it.
     */
    public MediaNotificationManager(MusicService service) {
        this.mService = service;
        try {
            mController = new MediaControllerCompat(service, service.getToken());
        } catch (RemoteException e) {
            Log.e("MediaNotification", "Cannot reach the media session", e);
        }
    }

    /**
     * Posts or refreshes the notification for the service's current song and the session's state,
     * with the service in the foreground.
     */
    public void startNotification() {
        MultimediaItem song = mService.getSongs().get(mService.getCurrentPosition());
        boolean playing = mController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;

        // Notifications on Android 8 and later need a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mService.getString(R.string.music_channel_name), NotificationManager.IMPORTANCE_LOW));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, CHANNEL_ID)
                .setSmallIcon(R.drawable.notifications_push_logo_grey)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(song.getTitle())
                .setContentText(song.getSubtitle())
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mService.getToken())
                        .setShowActionsInCompactView(0, 1, 2));

        builder.addAction(R.drawable.ic_music_previous, mService.getString(R.string.music_action_previous),
                getAction(MusicService.ACTION_PREV));
        if (playing) {
            builder.addAction(R.drawable.player_pause, mService.getString(R.string.music_action_pause),
                    getAction(MusicService.ACTION_PAUSE));
        } else {
            builder.addAction(R.drawable.player_play, mService.getString(R.string.music_action_play),
                    getAction(MusicService.ACTION_PLAY));
        }
        builder.addAction(R.drawable.ic_music_next, mService.getString(R.string.music_action_next),
                getAction(MusicService.ACTION_NEXT));

        mService.startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * Intent that starts MusicService with the action. Each action is its own intent, so one
     * request code serves all.
     */
    private PendingIntent getAction(String action) {
        Intent intent = new Intent(action);
        intent.setClass(mService, MusicService.class);
        // Android 12 and later require a mutability flag.
        return PendingIntent.getService(mService, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
