/*
 * Maps one media key press to a MusicService action and starts the service with it; broadcasts of
 * another action, key releases, held-key repeats and unmapped keys start nothing.
 */
package com.teldavia.wam.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Receives the media button events the session routes here and starts MusicService with the
 * matching action, which it handles in onStartCommand. Only the first press of a key counts.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A held key sends more ACTION_DOWN events with a growing repeat count, and every press
        // ends with ACTION_UP, so this check gives one service start per press.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return;
        }

        String action;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                action = MusicService.ACTION_PLAY;
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                action = MusicService.ACTION_PAUSE;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // The service has no toggle action, so the audio output decides between the two.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // isMusicActive is true while any app plays music, so sound from another app turns
                // this key into a pause.
                action = audioManager.isMusicActive() ? MusicService.ACTION_PAUSE : MusicService.ACTION_PLAY;
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                action = MusicService.ACTION_NEXT;
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                action = MusicService.ACTION_PREV;
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                action = MusicService.ACTION_FAST_FORWARD;
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                action = MusicService.ACTION_REWIND;
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                action = MusicService.ACTION_STOP;
                break;
            // Keys with no case here, such as volume keys, start nothing.
            default:
                return;
        }

        // setClass makes the intent explicit, so the action reaches only MusicService, which reads
        // it in onStartCommand.
        Intent serviceIntent = new Intent(action);
        serviceIntent.setClass(context, MusicService.class);
        context.startService(serviceIntent);
    }
}
