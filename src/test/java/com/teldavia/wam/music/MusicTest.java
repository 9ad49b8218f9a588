/*
 * Robolectric test of the music player: the app logs in, opens a profile, starts a song and drives
 * the slide-up player panel, the music service and headset keys against the replacement server.
 * The Session and Controls shadows stand in for the system's media session, so that commands from
 * a MediaController reach the callback of the service's session on that session's handler. The
 * @Before method records every MediaPlayer the shadows create and registers the two seed streams.
 * Each step is followed by frames() or a main-looper idle, which runs the posted commands before
 * the assertions look at player(), the most recently created player.
 */
package com.teldavia.wam.music;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * NATIVE graphics gives frames() a real Bitmap and Canvas to draw the decor view into; the Config
 * installs both shadows for every test in the class.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MusicTest.Session.class, MusicTest.Controls.class})
public class MusicTest extends AppTestCase {

    /**
     * The system's part of media sessions, which Robolectric leaves out: a controller's commands
     * reach the callback of the session. The session keeps its callback too, so the callback's own
     * handling of media buttons works.
     */
    @Implements(MediaSession.class)
    public static class Session {
        /**
         * Static, so that Controls can reach them without a session reference; a later setCallback
         * from any session replaces both.
         */
        static MediaSession.Callback callback;
        static Handler handler;
        /**
         * Robolectric injects here the MediaSession this shadow stands for.
         */
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            Session.callback = callback;
            Session.handler = handler;
            // Goes on to the framework's own setCallback, so the real session still holds the
            // callback; without this step the session would have none.
            reflector(SessionReflector.class, session).setCallback(callback, handler);
        }
    }

    // Through @Direct the call reaches the framework method and not this shadow's setCallback,
    // which would call itself again.
    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    // Each command is posted to the session's handler, not called at once, so it runs only when
    // the test idles the main looper, as an asynchronous system dispatch would.
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            Session.handler.post(() -> Session.callback.onPlay());
        }

        @Implementation
        protected void pause() {
            Session.handler.post(() -> Session.callback.onPause());
        }

        @Implementation
        protected void skipToNext() {
            Session.handler.post(() -> Session.callback.onSkipToNext());
        }

        @Implementation
        protected void skipToPrevious() {
            Session.handler.post(() -> Session.callback.onSkipToPrevious());
        }

        @Implementation
        protected void seekTo(long position) {
            // The lambda captures position, so the callback gets the value that was passed to
            // seekTo.
            Session.handler.post(() -> Session.callback.onSeekTo(position));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Filled in creation order by the create listener; player() reads its last entry.
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    @Before
    public void streams() {
        // Registered before each test, so the players made during that test are all recorded in
        // the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (String track : new String[]{"70001", "70003"}) {
            // A MediaInfo of 200000 ms duration and a 10 ms preparation delay, for the two seed
            // tracks only.
            ShadowMediaPlayer.addMediaInfo(stream(track), new ShadowMediaPlayer.MediaInfo(200000, 10));
        }
    }

    /**
     * The stream of a seed SoundCloud track, as the service asks for it.
     */
    private DataSource stream(String track) {
        // The string must match the URL the service hands to the player exactly, because the
        // assertions compare DataSource values; the client_id comes from the soundcloud_user_id
        // resource.
        return DataSource.toDataSource(server.url() + "/soundcloud/tracks/" + track + "/stream?client_id="
                + app.getString(R.string.soundcloud_user_id));
    }

    private MediaPlayer player() {
        // Throws IndexOutOfBoundsException when no player has been created yet.
        return players.get(players.size() - 1);
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Lets time pass and draws the screen, so the panel slides as it would on a device.
     */
    private void frames() {
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the activity must already be laid out, as
        // setup() in launch does.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms give about 960 ms of main-looper time; each step also runs the
        // commands and animation frames due by then, and the draw lets the panel's slide move on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static void tap(View view) {
        // performClick runs the listener even on a view that is not clickable, so this check keeps
        // the tap close to a real one.
        assertTrue(view.isClickable());
        view.performClick();
    }

    @Test
    public void songOfAProfilePlaysInThePanel() throws Exception {
        // The service the system creates for the player's binding.
        ServiceController<MusicService> system = Robolectric.buildService(MusicService.class).create();
        MusicService service = system.get();
        // bindService for MusicService then returns this service's binder, so the panel and the
        // test work with the single service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.new MusicBinder());

        main = launch(loginAs("fb-token-ben"), MainActivity.class);
        waitFor(() -> fragment("HomeFragment") != null && fragment("HomeFragment").getView() != null);
        // Opens Ben's view of Anna's profile; the profile's song list is filled from the server.
        main.onProfileDetailFragment(ANNA, -4);
        // Waits until both of Anna's seed songs are in the list.
        waitFor(() -> fragment("ProfileFragment") != null && fragment("ProfileFragment").getView() != null
                && ((RecyclerView) fragment("ProfileFragment").getView().findViewById(R.id.recycler_view_soundcloud)).getAdapter().getItemCount() == 2);
        RecyclerView songs = (RecyclerView) fragment("ProfileFragment").getView().findViewById(R.id.recycler_view_soundcloud);
        // The row for position 1 is created and bound by hand, without waiting for a layout pass;
        // the assertion below shows it is track 70003.
        RecyclerView.ViewHolder row = songs.getAdapter().createViewHolder(songs, songs.getAdapter().getItemViewType(1));
        songs.getAdapter().bindViewHolder(row, 1);
        // Cleared so that the next started service is the one this click starts.
        shadowOf(app).clearStartedServices();
        row.itemView.performClick();
        // The click only records the start intent; the test hands it to the service itself, first
        // to onStartCommand and then to onBind, as the system would.
        Intent start = shadowOf(app).getNextStartedService();
        service.onStartCommand(start, 0, 1);
        service.onBind(start);
        frames();

        // Starting a song brings the panel up to its collapsed state.
        assertEquals(PanelState.COLLAPSED, main.getSlidingPanel().getPanelState());
        assertEquals(stream("70003"), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        View panel = fragment("MediaPlayerFragment").getView();
        // The play button toggles: this tap pauses, the next one resumes.
        tap(panel.findViewById(R.id.btn_player_play));
        frames();
        assertFalse(player().isPlaying());
        tap(panel.findViewById(R.id.btn_player_play));
        frames();
        assertTrue(player().isPlaying());

        // Previous from 70003 moves to 70001, and next goes back to 70003.
        tap(panel.findViewById(R.id.btn_player_previous));
        frames();
        assertEquals(stream("70001"), shadowOf(player()).getDataSource());
        tap(panel.findViewById(R.id.btn_player_next));
        frames();
        assertEquals(stream("70003"), shadowOf(player()).getDataSource());
        // Swiping to the other page plays its song.
        ((ViewPager) panel.findViewById(R.id.pager)).setCurrentItem(0);
        frames();
        assertEquals(stream("70001"), shadowOf(player()).getDataSource());

        // Toggles playback again before the seek, which leaves the paused state that the close
        // step below depends on.
        tap(panel.findViewById(R.id.btn_player_play));
        frames();
        SeekBar seekBar = (SeekBar) panel.findViewById(R.id.seek_bar_player);
        long now = SystemClock.uptimeMillis();
        // A down and an up at half the bar's width, with one timestamp, make a tap that moves the
        // bar's thumb to that point.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() / 2, 5, 0));
        frames();
        // The bar's progress and the player's position must agree after the seek has gone through
        // the session.
        assertEquals(seekBar.getProgress(), player().getCurrentPosition());

        // Close shows while paused; it stops the service and hides the panel.
        tap(((ViewPager) panel.findViewById(R.id.pager)).findViewById(R.id.btn_close_media_player));
        // Closing asks for MusicService to be stopped; the controller's destroy then ends the
        // service.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        system.destroy();
        frames();
        // With the service gone, the panel is hidden.
        assertEquals(PanelState.HIDDEN, main.getSlidingPanel().getPanelState());
    }

    @Test
    public void nextAndPreviousAtTheEndsOfTheList() {
        // A service with no binding: commands arrive only as start intents or through the session
        // callback.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        ArrayList<MultimediaItem> songs = new ArrayList<>();
        for (String track : new String[]{"70001", "70003"}) {
            // These stream URLs lack the client_id query, yet the assertions expect stream(), so
            // the player's source has client_id added to it.
            songs.add(new MultimediaItem(track, MediaType.MUSIC_MULTIMEDIA_TYPE, track, "Anna", "default",
                    server.url() + "/soundcloud/tracks/" + track + "/stream", 200000));
        }
        // SONG_INDEX 1 starts on 70003, the last of the two songs.
        Intent play = new Intent(app, MusicService.class).setAction(MusicService.ACTION_PLAY)
                .putParcelableArrayListExtra(MusicService.SONGS, songs).putExtra(MusicService.SONG_INDEX, 1);
        service.onStartCommand(play, 0, 1);
        service.onBind(play);

        // The notification's next at the last song goes round to the first.
        service.onStartCommand(new Intent(MusicService.ACTION_NEXT), 0, 2);
        // Runs the work the command posted, before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getCurrentPosition());
        assertEquals(stream("70001"), shadowOf(player()).getDataSource());
        // Previous at the first song stays on it.
        service.onStartCommand(new Intent(MusicService.ACTION_PREV), 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getCurrentPosition());
        assertEquals(stream("70001"), shadowOf(player()).getDataSource());
        // A headset's next key skips one song.
        Session.callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        shadowOf(Looper.getMainLooper()).idle();
        // From the first song (0), one skip goes to 1, which is 70003.
        assertEquals(1, service.getCurrentPosition());
        assertEquals(stream("70003"), shadowOf(player()).getDataSource());
    }

    @Test
    public void headsetStopBeforeAnySong() {
        // The headset's stop key starts the service, which has no song list yet.
        new MediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)));
        // Needs the receiver to have started a service; the recorded intent is the one that
        // reaches onStartCommand.
        ServiceController<MusicService> system = Robolectric.buildService(MusicService.class, shadowOf(app).getNextStartedService()).create();
        // Delivers that intent while the service has no song list; the test passes when this call
        // and destroy throw nothing.
        system.startCommand(0, 1);
        // The system ends it then, without a crash.
        system.destroy();
    }
}
