/*
 * Loads the media list for the screen. By MediaType it runs either two YouTube requests, one after
 * the other, or a single SoundCloud song-list request. onStart records the type, asks the
 * presenter to show the spinner, starts the load and, for some types, reports a screen view to
 * analytics. Each success callback builds MultimediaItem rows into the shared items field, hides
 * the spinner and hands the list to the presenter. Failure callbacks only reset items and hide the
 * spinner. The mediaType field is read again when the YouTube result arrives, to decide whether
 * rows show a play marker.
 */
package com.teldavia.wam.ui.main.media;

import android.content.Context;
import android.util.DisplayMetrics;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.networking.GetSongsApiCall;
import com.teldavia.wam.networking.SearchYoutubeApiCall;
import com.teldavia.wam.networking.VideoListYoutubeApiCall;
import com.teldavia.wam.networking.model.soundcloud.Song;
import com.teldavia.wam.networking.model.youtube.VideoListResponse;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;

public class MediaInteractorImp extends BasicWAMInteractorImp implements MediaInteractor {
    private final Context context;
    /**
     * Screen density value, compared against the DisplayMetrics density constants to choose which
     * thumbnail size each YouTube row uses.
     */
    private final int dpiClassification;
    private MediaPresenter presenter;
    /**
     * Rows built by the latest callback; each start and each callback replaces it with a new list
     * rather than appending to it.
     */
    private ArrayList<MultimediaItem> items;
    /**
     * Type from the most recent onStart; the YouTube success callback reads it when the response
     * arrives, not when the request was sent.
     */
    private MediaType mediaType;
    private AnalyticsHelper analytics;



    /**
     * Create the MediaInteractorImp.
     * @param presenter
     * @param context
     * @param dpiClassification
     */
    public MediaInteractorImp(MediaPresenter presenter, Context context, int dpiClassification) {
        this.presenter = presenter;
        this.context = context;
        // Inherited tag handed to every API call this class creates.
        this.callTag = "MEDIA_INTERACTOR_IMP";
        this.dpiClassification = dpiClassification;
        analytics = AnalyticsHelper.getInstance(context);
    }



    @Override
    public void onStart(String account, MediaType type, String channel) {
        // Types other than the YouTube and music ones fall through both branches: no spinner, no
        // request and no analytics screen.
        mediaType = type;
        if (type == MediaType.YOUTUBE_MULTIMEDIA_TYPE || type == MediaType.YOUTUBE_SELECTION_MULTIMEDIA_TYPE) {
            // The spinner is hidden when the load succeeds or fails.
            presenter.showSpinner();
            getYoutubeVideos(account,channel);
            // Only the full YouTube list records a screen view; the selection type loads the same
            // videos without one.
            if (type == MediaType.YOUTUBE_MULTIMEDIA_TYPE)
                analytics.sendScreen(context.getResources().getString(R.string.view_all_youtube_screen));
        }else if (type == MediaType.MUSIC_MULTIMEDIA_TYPE || type == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG){
            presenter.showSpinner();
            // The account string is passed on as the SoundCloud user name; this path has no null
            // or empty check.
            getSoundCloudSongs(account);
            analytics.sendScreen(context.getResources().getString(R.string.view_all_music_screen));
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return null;
    }

    /**
     * Two chained requests: a channel search returns video ids, then a second call fetches those
     * videos. account is only checked, never sent; when it is null or empty nothing is requested
     * and the spinner stays shown.
     */
    private void getYoutubeVideos (final String account,final String channel){
        if (account != null && !account.isEmpty()) {
            items = new ArrayList<MultimediaItem>();
            SearchYoutubeApiCall searchYoutubeApiCall = new SearchYoutubeApiCall(callTag, new SearchYoutubeApiCall.OnFinishSearchYoutubeApiCall() {
                @Override
                public void onFinishSearchYoutubeApiCall(String videoIds) {
                    // The first call's result, videoIds, is passed unchanged as the query of this
                    // second call, with the same API key resource.
                    VideoListYoutubeApiCall videoListYoutubeApiCall = new VideoListYoutubeApiCall(callTag, new VideoListYoutubeApiCall.OnFinishVideoListYoutubeApiCall() {
                        @Override
                        public void onFinishVideoListYoutubeApiCall(ArrayList<VideoListResponse.Video> videos) {
                            items = new ArrayList<MultimediaItem>();
                            // Picks the thumbnail URL matching the density. For example, 480
                            // (DENSITY_XXHIGH) takes the xxhdpi URL, while an unlisted value such
                            // as 120 (DENSITY_LOW) takes the mdpi URL through the default case.
                            // Each row's subtitle is the view count formatted into the
                            // youtube_viewed string.
                            switch (dpiClassification){
                                case DisplayMetrics.DENSITY_MEDIUM:
                                    for (VideoListResponse.Video video : videos) {
                                        // Every row is typed YOUTUBE_MULTIMEDIA_TYPE even when the
                                        // selection type started the load, so the adapter inflates
                                        // the same layout for both.
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.getmdpiImageUrl());
                                        items.add(multiItem);
                                    }
                                    break;
                                case DisplayMetrics.DENSITY_HIGH:
                                    for (VideoListResponse.Video video : videos) {
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.gethdpiImageUrl());
                                        items.add(multiItem);
                                    }
                                    break;
                                case DisplayMetrics.DENSITY_XHIGH:
                                    for (VideoListResponse.Video video : videos) {
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.getxhdpiImageUrl());
                                        items.add(multiItem);
                                    }
                                    break;
                                case DisplayMetrics.DENSITY_XXHIGH:
                                    for (VideoListResponse.Video video : videos) {
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.getxxhdpiImageUrl());
                                        items.add(multiItem);
                                    }
                                    break;
                                case DisplayMetrics.DENSITY_XXXHIGH:
                                    for (VideoListResponse.Video video : videos) {
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.getxxxhdpiImageUrl());
                                        items.add(multiItem);
                                    }
                                    break;
                                default:
                                    for (VideoListResponse.Video video : videos) {
                                        MultimediaItem multiItem = new MultimediaItem(video.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, video.getTitle(), context.getString(R.string.youtube_viewed, video.getViewCount()), video.getmdpiImageUrl());
                                        items.add(multiItem);
                                    }
                            }
                            presenter.hideSpinner();
                            // The flag is true only for YOUTUBE_MULTIMEDIA_TYPE, so a
                            // selection-type load hides the play marker on its rows.
                            presenter.addYoutubeVideos(items,mediaType == MediaType.YOUTUBE_MULTIMEDIA_TYPE);
                        }

                        @Override
                        public void onFailVideoListYoutubeApiCall(String error) {
                            // On failure the presenter receives no list, so the view keeps
                            // whatever it showed before.
                            items = new ArrayList<MultimediaItem>();
                            presenter.hideSpinner();
                        }
                    });
                    videoListYoutubeApiCall.search(context.getString(R.string.youtube_key),videoIds);
                }
                @Override
                public void onFailSearchYoutubeApiCall(String error) {
                    // A failed search never starts the second request.
                    presenter.hideSpinner();
                    if (!error.isEmpty()) {

                    }
                }
            });
            searchYoutubeApiCall.search(context.getString(R.string.youtube_key),channel);
        }
    }

    /**
     * Lists the user's songs using the soundcloud_user_id string resource. Only streamable songs
     * become rows, all typed MUSIC_MULTIMEDIA_TYPE_BIG whichever music type started the load, so
     * the adapter uses the big music layout.
     */
    private void getSoundCloudSongs(final String sounCloudUsername){
        GetSongsApiCall getSongsApiCall = new GetSongsApiCall(callTag, new GetSongsApiCall.OnFinishSongListApiCall() {
            @Override
            public void onFinishSongListApiCall(ArrayList<Song> list) {
                items = new ArrayList<MultimediaItem>();
                for (Song song : list){
                    if (song.getStreamable()) {
                        // A song without artwork keeps the literal "default" as its image URL.
                        // Otherwise every "large" in the artwork URL becomes "t500x500", e.g.
                        // ".../abc-large.jpg" becomes ".../abc-t500x500.jpg".
                        String imageSong = "default";
                        if (song.getArtWork() != null)
                            imageSong = song.getArtWork().replace("large","t500x500");
                        // The row id joins song id, title and artist with no separator; for
                        // example, 42, "Rain" and "Band" give "42RainBand". The adapter hashes
                        // this string for stable ids, so two songs with the same three values
                        // share an id.
                        MultimediaItem multiItem = new MultimediaItem(String.valueOf(song.getId())+song.getTitle()+song.getArtistName(), MediaType.MUSIC_MULTIMEDIA_TYPE_BIG, song.getTitle(), song.getArtistName(), imageSong, song.getStreamUrl(), song.getDuration());
                        items.add(multiItem);
                    }
                }
                presenter.hideSpinner();
                presenter.addSongsSoundCloud(items);
            }

            @Override
            public void onFailSongListApiCall(String error) {
                // As on the YouTube failure path, no list reaches the presenter.
                items = new ArrayList<MultimediaItem>();
                presenter.hideSpinner();
            }
        });
        getSongsApiCall.list(context.getString(R.string.soundcloud_user_id),sounCloudUsername);
    }
}
