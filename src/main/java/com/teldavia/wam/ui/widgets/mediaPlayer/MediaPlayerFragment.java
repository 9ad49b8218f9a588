/*
 * Shows a swipeable playlist with play, previous and next controls, a seek bar and elapsed and
 * total time. Every user action goes to a MediaPlayerPresenterImp, which calls back through the
 * MediaPlayerView methods. The playlist and start index arrive through the arguments built by
 * newInstance. actualPosition holds the current item's index and is shared by the pager listener,
 * the buttons and the presenter callbacks. After scheduleSeekbarUpdate, a single-thread scheduler
 * ticks once a second and posts to a Handler, so presenter.updateProgress runs on that looper. The
 * host activity must implement OnSongsInteraction, which receives show, hide, expand and
 * song-played events.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.media.OnSongsInteraction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Ein MediaPlayer
 */
public class MediaPlayerFragment extends BasicWAMFragment implements MediaPlayerView {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String LIST = "list";
    private static final String POSITION = "position";
    private FragmentActivity myContext;


    private MediaPlayerViewPagerAdapter mAdapter;
    private OnSongsInteraction mListenerMusic;
    /**
     * Index into multimediaList of the current item. It is set before programmatic page changes so
     * that onPageSelected can tell them apart from user swipes.
     */
    private int actualPosition;
    /**
     * Starts false in each onCreateView and changes only through setCreatedService. onResume asks
     * the presenter to close the fragment while it is still false.
     */
    private Boolean isConnectedService;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler mHandler = new Handler();
    /**
     * Its one background thread only schedules ticks. It is shut down in onDestroy, after which
     * scheduleSeekbarUpdate does nothing.
     */
    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mScheduleFuture;

    /**
     * The first tick comes 100 ms after scheduling, then one every 1000 ms.
     */
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;

    private MediaPlayerPresenterImp presenter;

    private LinkedList<MultimediaItem> multimediaList;

    private View view;
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.btn_player_previous)
    TextView btnPreviousSong;
    @InjectView(R.id.btn_player_next)
    TextView btnNextSong;
    @InjectView(R.id.btn_player_play)
    ImageView btnPlaySong;
    @InjectView(R.id.seek_bar_player)
    SeekBar seekBarMusic;
    @InjectView(R.id.time_start_song)
    TextView timeStart;
    @InjectView(R.id.time_end_song)
    TextView timeEnd;
    @InjectView(R.id.progress_bar_player)
    ProgressBar mLoading;

    /**
     * Relies on presenter, which is assigned only in onCreateView.
     */
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            presenter.updateProgress();
        }
    };

    public MediaPlayerFragment() {
    }

    /**
     * The list is stored in the arguments as parcelables, so a recreated fragment gets it back.
     */
    public static MediaPlayerFragment newInstance(ArrayList<MultimediaItem> list, int position) {
        MediaPlayerFragment fragment = new MediaPlayerFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(LIST, list);
        args.putInt(POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Filled from the parcelled ArrayList. Without arguments, the list is created empty in
            // onCreateView instead.
            multimediaList = new LinkedList<>();
            actualPosition = getArguments().getInt(POSITION);
            ArrayList<MultimediaItem> aux = getArguments().getParcelableArrayList(LIST);
            multimediaList.addAll(aux);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_media_player, container, false);
        // Fills the @InjectView fields, so the views may be used only after this call.
        ButterKnife.inject(this, view);

        if (multimediaList == null) {
            multimediaList = new LinkedList<>();
        }
        isConnectedService = false;

        // Built here and handed to the adapter, so the pages and the controls share one presenter.
        presenter = new MediaPlayerPresenterImp(this, getActivity().getApplicationContext());
        mAdapter = new MediaPlayerViewPagerAdapter(multimediaList, getActivity().getApplicationContext(), presenter);

        pager.setAdapter(mAdapter);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a page change away from actualPosition starts another song. playNextSong,
                // playPreviousSong, changeSong and loadOldPlayList set actualPosition before
                // moving the pager, so their moves do not make the presenter start a song again.
                if (pager.getCurrentItem() != -1 && pager.getCurrentItem() != actualPosition) {
                    presenter.playOtherSong(position);
                    if (position == 0) {
                        disablePreviousBtn();
                    }
                    if (position == multimediaList.size()) {
                        disableNextBtn();
                    }
                    actualPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btnPlaySong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MediaPlayerFragment", "press play song");
                // Each control passes actualPosition, so the presenter acts relative to the item
                // now shown.
                presenter.pressBtnPlay(actualPosition);
            }
        });
        btnPreviousSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MediaPlayerFragment", "press previous song");
                presenter.pressBtnPreviousSong(actualPosition);
            }
        });
        btnNextSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MediaPlayerFragment", "press next song");
                presenter.pressBtnNextSong(actualPosition);
            }
        });
        seekBarMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, since updateTime sets the maximum to the duration.
                // The start label follows both user drags and scheduled updates.
                timeStart.setText(formatMillis(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Periodic updates pause during a drag so they do not pull the thumb away from the
                // finger. On release, the player seeks to the chosen point and updates resume.
                stopSeekbarUpdate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.seekTo(seekBar.getProgress());
                scheduleSeekbarUpdate();
            }
        });

        presenter.startMediaPlayer();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be both a FragmentActivity and an OnSongsInteraction. Either failed cast
        // is rethrown with the same message.
        try {
            myContext = (FragmentActivity) context;
            mListenerMusic = (OnSongsInteraction) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSongsInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, and openFragment checks for that.
        mListenerMusic = null;
    }

    @Override
    public void setData(LinkedList<MultimediaItem> playList, int position, String uuid) {
        Log.d("MediaPlayerFragment", "setData" + playList.toString());
        // The list handed to the adapter in onCreateView is refilled in place rather than
        // replaced, then the adapter is told to redraw.
        multimediaList.clear();
        multimediaList.addAll(playList);
        mAdapter.notifyDataSetChanged();
        pager.setCurrentItem(position, true);
        // An empty playlist updates the pager but is not sent to the presenter.
        if (!multimediaList.isEmpty()) {
            presenter.loadPlayList(playList, position, uuid);
        }
    }

    @Override
    public void setData(LinkedList<MultimediaItem> playList, String idSong, String uuid) {
        Log.d("MediaPlayerFragment", "setData" + playList.toString());
        multimediaList.clear();
        multimediaList.addAll(playList);
        mAdapter.notifyDataSetChanged();
        // Linear search for idSong. For example, ids [a, b, c] with idSong "b" gives 1, while an
        // id not in the list leaves position at the list size, 3.
        int position = 0;
        for (MultimediaItem item : multimediaList) {
            if (item.getId().equals(idSong)) {
                break;
            }
            position++;
        }
        presenter.loadPlayList(playList, position, uuid);
        pager.setCurrentItem(position, true);
    }

    @Override
    public void controlExpandedMediaPlayer() {
        Log.d("MediaPlayerFragment", "controlExpandedMediaPlayer");
        mListenerMusic.onControlExpandedMediaPlayer();
    }

    @Override
    public void setPlayBtn() {
        Log.d("MediaPlayerFragment", "setPlayBtn");
        // The play icon is set on this button, and the adapter is told as well.
        btnPlaySong.setImageResource(R.drawable.player_play);
        mAdapter.setPlay();
    }

    @Override
    public void setPauseBtn() {
        Log.d("MediaPlayerFragment", "setPauseBtn");
        btnPlaySong.setImageResource(R.drawable.player_pause);
        mAdapter.setPause();
    }

    @Override
    public void playPreviousSong(int position) {
        Log.d("MediaPlayerFragment", "playPreviousSong with position: " + position);
        // actualPosition is set before the pager moves, so onPageSelected does not start the song
        // again. At index 0 the previous button stops taking clicks.
        actualPosition = position;
        if (actualPosition == 0) {
            btnPreviousSong.setClickable(false);
        }
        if (actualPosition != multimediaList.size()) {
            btnNextSong.setClickable(true);
        }
        pager.setCurrentItem(actualPosition, true);
    }

    @Override
    public void playNextSong(int position) {
        Log.d("MediaPlayerFragment", "playNextSong with position: " + position);
        // Same order as playPreviousSong: index first, then button clickability, then the pager.
        actualPosition = position;
        if (actualPosition != 0) {
            btnPreviousSong.setClickable(true);
        }
        if (actualPosition == multimediaList.size()) {
            btnNextSong.setClickable(false);
        }
        pager.setCurrentItem(actualPosition, true);
    }


    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return mLoading;
    }

    @Override
    public boolean managesKeyboard() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tick first, then stops the scheduler thread. Later schedule calls see
        // isShutdown and skip.
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    public void displayBtnPlay(boolean displayBtnPlay) {
        Log.d("MediaPlayerFragment", "displayBtnPlay with: " + displayBtnPlay);
        // Only the adapter is told; the fragment's own play button is not changed here.
        mAdapter.setIsDisplayPlay(displayBtnPlay);
    }


    /**
     * Integer division drops remainders, and hours appear only when non-zero. For example, 3725000
     * ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05". 65000 ms gives "1:05".
     */
    public static String formatMillis(int millisec) {
        int seconds = millisec / 1000;
        int hours = seconds / (60 * 60);
        seconds %= 3600;
        int minutes = seconds / 60;
        seconds %= 60;

        String time;
        if (hours > 0) {
            time = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            time = String.format("%d:%02d", minutes, seconds);
        }
        return time;
    }

    @Override
    public void notifySongIsPlay() {
        Log.d("MediaPlayerFragment", "notifySongIsPlay");
        // Reports the id of the item at actualPosition to the host.
        mListenerMusic.onSongPlay(multimediaList.get(actualPosition).getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the player view on resume unless setCreatedService(true) has arrived since the
        // view was created.
        if (!isConnectedService) {
            presenter.closeFragment();
        }
    }

    @Override
    public void showSpinner() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void disableNextBtn() {
        btnNextSong.setClickable(false);
    }

    @Override
    public void enableNextBtn() {
        btnNextSong.setClickable(true);
    }

    @Override
    public void disablePreviousBtn() {
        btnPreviousSong.setClickable(false);
    }

    @Override
    public void enablePreviousBtn() {
        btnPreviousSong.setClickable(true);
    }

    @Override
    public void updateTime(int duration) {
        Log.d("MediaPlayerFragment", "updateTime with duration: " + duration);
        // The seek bar's range is the duration in milliseconds, so progress values and
        // formatMillis share one unit.
        seekBarMusic.setMax(duration);
        timeEnd.setText(formatMillis(duration));
    }

    @Override
    public void updateProgressSeekbar(int currentPosition) {
        Log.d("MediaPlayerFragment", "updateTime with currentPosition: " + currentPosition);
        seekBarMusic.setProgress(currentPosition);
    }

    @Override
    public void scheduleSeekbarUpdate() {
        // Cancelling first keeps at most one periodic tick alive. A shut-down executor would
        // reject new tasks, hence the isShutdown check.
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the scheduler thread and only posts, so the presenter work
                            // happens on the handler's looper.
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(false) lets a tick that is already running finish, and a tick already posted
            // to the handler still runs.
            mScheduleFuture.cancel(false);
        }
    }

    @Override
    public void changeSong(String id) {
        Log.d("MediaPlayerFragment", "updateTime with id song: " + id);
        // Nothing happens for an empty list, or when the page shown already holds this id. An id
        // that is not found leaves position equal to the size and is ignored. Otherwise
        // actualPosition is updated before the pager jumps without animation, so onPageSelected
        // stays quiet.
        if (!multimediaList.isEmpty() && !multimediaList.get(pager.getCurrentItem()).getId().equals(id)) {
            int position = 0;
            for (MultimediaItem item : multimediaList) {
                if (item.getId().equals(id)) {
                    break;
                }
                position++;
            }
            if (position < multimediaList.size()) {
                actualPosition = position;
                pager.setCurrentItem(position, false);
            }
        }
    }

    @Override
    public void loadOldPlayList(LinkedList<MultimediaItem> playList, int position) {
        Log.d("MediaPlayerFragment", "loadOldPlayList with playlist " + playList.toString());
        multimediaList.clear();
        multimediaList.addAll(playList);
        mAdapter.notifyDataSetChanged();
        // Set before moving the pager, as in playNextSong, so restoring an old list does not start
        // a song.
        actualPosition = position;
        pager.setCurrentItem(position, true);

    }

    @Override
    public void openFragment() {
        Log.d("MediaPlayerFragment", "openFragment");
        if (mListenerMusic != null) {
            mListenerMusic.onControlHideMediaPlayer(false);
        }
    }

    @Override
    public void closeFragment() {
        Log.d("MediaPlayerFragment", "closeFragment");
        mListenerMusic.onControlHideMediaPlayer(true);
    }

    @Override
    public void setCloseBtn(Boolean visible) {
        Log.d("MediaPlayerFragment", "setCloseBtn with visible:" + visible);
        // Passes the close button's visibility on to the adapter.
        if (visible) {
            mAdapter.visibleBtnClose();
        } else {
            mAdapter.invisibleBtnClose();
        }
    }

    public Boolean getIsConnectedService() {
        return isConnectedService;
    }

    @Override
    public void setCreatedService(Boolean isConnectedService) {
        this.isConnectedService = isConnectedService;
    }
}
