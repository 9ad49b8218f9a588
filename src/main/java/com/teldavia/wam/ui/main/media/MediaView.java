/*
 * Screen contract the media presenter drives: it replaces the YouTube or SoundCloud list, shows or
 * hides a loading spinner, and accepts a song id.
 */
package com.teldavia.wam.ui.main.media;

import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface MediaView extends BasicWAMView {

    void loadNewYoutubeList(List<MultimediaItem> items, boolean showPlayButton);

    void loadNewSoundCloudList(List<MultimediaItem> items);

    void showSpinner();

    void hideSpinner();

    void notifyNewPlaySong(final String id);
}
