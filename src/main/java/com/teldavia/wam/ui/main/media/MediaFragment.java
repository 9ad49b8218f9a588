/*
 * Shows a grid of YouTube videos or songs for an account, with its name and avatar in the toolbar.
 * newInstance stores the arguments in a Bundle, onAttach casts the host activity to three listener
 * interfaces, onCreate reads the arguments back, and onCreateView builds the toolbar, starts the
 * presenter and wires the adapter. The MediaView methods append incoming items to multimediaList,
 * the same list that backs the adapter and goes whole to the song listener when a song is tapped.
 * A tap reaches the song listener, an external YouTube player, or the host as a selected video id.
 */
package com.teldavia.wam.ui.main.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link MediaFragment#newInstance} factory method to
 * create an instance of this fragment.
 * Show all videos and all songs , canal youtube de la cuenta activa
 */
public class MediaFragment extends BasicWAMFragment implements MediaView {

    /**
     * Decides the grid width and what a tap does; rebuilt from the "type_media" argument by enum
     * name.
     */
    private MediaType typeMedia;
    /**
     * One list shared by the adapter and the song listener; it is only appended to and never
     * cleared, so each load adds to what is shown.
     */
    private LinkedList<MultimediaItem> multimediaList;
    private OnFragmentInteractionListenerMusicPlayer mListenerMusicPlayer;
    private OnSongsInteraction mListenerMusic;
    private String name;
    private String imageURL;
    private String account;
    private String channel;
    private MediaPresenterImp presenter;
    private MediaViewAdapter mAdapter;
    private GridLayoutManager mLayoutManagerRecycler;

    @InjectView(R.id.progress_bar_allMedia) ProgressBar progressBar;
    @InjectView(R.id.media_recylcer_view) RecyclerView mediRecylcerView;
    @InjectView(R.id.toolbar_allMedia) Toolbar toolbarAllMedia;

    private View view;

    private MediaFragmentInteraction mMediaFragmentListener;

    public MediaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MediaFragment.
     */
    public static MediaFragment newInstance(String name, String imageURL, MediaType typeMedia, String account, String channel) {
        // The media type is stored by its enum name so onCreate can rebuild it with valueOf; a
        // null typeMedia fails here on name().
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("imageURL", imageURL);
        args.putString("type_media", typeMedia.name());
        args.putString("account", account);
        args.putString("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so the player listener used below is already set.
        super.onCreate(savedInstanceState);

        /**
         * Dejamos el main player escondido
         */
        mListenerMusicPlayer.setOverlaySlidingUp(false);

        if (getArguments() != null) {
            name = getArguments().getString("name");
            imageURL = getArguments().getString("imageURL");
            // valueOf throws IllegalArgumentException if the stored string is not a MediaType
            // name, and NullPointerException if it is missing.
            typeMedia = MediaType.valueOf(getArguments().getString("type_media"));
            account = getArguments().getString("account");
            channel = getArguments().getString("channel");
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement all three interfaces; the first failed cast is rethrown
        // with a message naming them.
        try {
            mListenerMusicPlayer = (OnFragmentInteractionListenerMusicPlayer) activity;
            mListenerMusic = (OnSongsInteraction) activity;
            mMediaFragmentListener = (MediaFragmentInteraction) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSongsInteraction, OnFragmentInteractionListenerMusicPlayer, MediaFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerMusic = null;
        mListenerMusicPlayer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_media, container, false);
        // Injection must run before the toolbar and recycler view fields are used below.
        ButterKnife.inject(this, view);

        // Initialize a Toolbar
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Making the toolbar the action bar, together with setHasOptionsMenu, sends the Up button
        // to onOptionsItemSelected as android.R.id.home.
        appCompatActivity.setSupportActionBar(toolbarAllMedia);

        setHasOptionsMenu(true);

        ActionBar ab = appCompatActivity.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);            //Enable Up button
        toolbarAllMedia.setTitle(name);

        //Colocamos el avatar del profile en el toolbar
        ImageView logoView = getLogoView(toolbarAllMedia);

        //Cargar con Picasso la imagen en el imageView
        Picasso.with(appCompatActivity)
                .load(imageURL)
                .placeholder(R.drawable.default_avatar_small)
                .transform(new CircleTransform(false))
                .centerInside()
                .resize((int)getActivity().getResources().getDimension(R.dimen.avatar_navigation_width),
                        (int)getActivity().getResources().getDimension(R.dimen.avatar_navigation_height))
                .error(R.drawable.default_avatar)
                .into(logoView);

        // The list exists before the presenter starts and the adapter is built, since both the
        // MediaView callbacks and the adapter use this instance.
        multimediaList = new LinkedList<>();

        //Para saber la densidad del dispositivo
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        presenter = new MediaPresenterImp(this, getActivity().getApplicationContext(), metrics.densityDpi);
        presenter.onStart(account, typeMedia, channel);

        // Music types get a 3-column grid and YouTube types a 2-column grid, so 7 songs fill rows
        // of 3, 3 and 1.
        if(typeMedia == MediaType.MUSIC_MULTIMEDIA_TYPE || typeMedia == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG) {
            mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 3);
        }

        if(typeMedia == MediaType.YOUTUBE_MULTIMEDIA_TYPE || typeMedia == MediaType.YOUTUBE_SELECTION_MULTIMEDIA_TYPE) {
            mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 2);
        }

        mAdapter = new MediaViewAdapter(multimediaList, getActivity().getApplicationContext(),
                new MediaViewAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MediaType typeMedia, String id) {
                        // The tap is routed by the fragment's own type, not the type passed to the
                        // callback: music sends the whole list with the chosen id, plain YouTube
                        // opens the standalone player, and the selection type returns the id to
                        // the host and then leaves this screen.
                        if(MediaFragment.this.typeMedia == MediaType.MUSIC_MULTIMEDIA_TYPE  || MediaFragment.this.typeMedia == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG) {
                            mListenerMusic.onSongSelected(multimediaList, id);
                        } else {

                            if(MediaFragment.this.typeMedia == MediaType.YOUTUBE_MULTIMEDIA_TYPE) {
                                MediaFragment.this.openExternalVideoView(id);
                            } else
                            if(MediaFragment.this.typeMedia == MediaType.YOUTUBE_SELECTION_MULTIMEDIA_TYPE) {
                                mMediaFragmentListener.onYoutubeVideoSelected(id);
                                MediaFragment.this.goBack();
                            }
                        }
                    }
                });

        mediRecylcerView.setLayoutManager(mLayoutManagerRecycler);
        mediRecylcerView.setAdapter(mAdapter);
        mediRecylcerView.setItemAnimator(new DefaultItemAnimator());
        // Declares that adapter changes do not alter the recycler view's own size, so it can avoid
        // a full relayout of itself.
        mediRecylcerView.setHasFixedSize(true);


        return view;
    }

    private void openExternalVideoView(String id) {
        // Builds a standalone YouTube player intent from the API key string resource and the video
        // id.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getString(R.string.youtube_key), id);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up item is handled; any other item returns false so it is passed on.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.goBack();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void showSpinner() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void notifyNewPlaySong(String id) {
        // Marks only the item whose id matches as playing and clears the flag on every other one;
        // if no id matches, none is marked. Item ids must be non-null for equals.
        for(MultimediaItem m : multimediaList) {
            if(m.getId().equals(id))
                m.setIsPlayNow(true);
            else
                m.setIsPlayNow(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public void loadNewYoutubeList(List<MultimediaItem> youtubeList, boolean showPlayButton) {
        // Appends rather than replaces, so a second delivery follows the first in the grid.
        multimediaList.addAll(youtubeList);
        mAdapter.showPlayButton(showPlayButton);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadNewSoundCloudList(List<MultimediaItem> soundCloudList) {
        // Songs are appended the same way, leaving the play-button setting unchanged.
        multimediaList.addAll(soundCloudList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Para obtener el imageView del toolbar
     */
    private ImageView getLogoView(Toolbar toolbar) {
        // Returns the first ImageView child of the toolbar, or null when it has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView) {
                return (ImageView) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Implemented by the host activity to receive the id of a video picked in selection mode.
     */
    public interface MediaFragmentInteraction {
        public void onYoutubeVideoSelected(String id);
    }

}
