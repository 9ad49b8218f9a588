/*
 * Contract for the media screen's presenter: onStart begins a load for an account, media type and
 * channel. Results come back through the two add methods, and the load is bracketed by the spinner
 * methods.
 */
package com.teldavia.wam.ui.main.media;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;

public interface MediaPresenter extends BasicWAMPresenter {



    /**
     * Called when the presenter starts
     * @param account
     * @param type
     * @param channel
     */
    void onStart(String account, MediaType type, String channel);

    void addYoutubeVideos(ArrayList<MultimediaItem> items, boolean showPlayButton);

    void addSongsSoundCloud(ArrayList<MultimediaItem> items);

    void showSpinner();

    void hideSpinner();


}
