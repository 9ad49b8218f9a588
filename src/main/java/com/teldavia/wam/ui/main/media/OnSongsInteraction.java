package com.teldavia.wam.ui.main.media;

import com.teldavia.wam.model.MultimediaItem;

import java.util.LinkedList;

/**
 * Callbacks for song selection and player control; a selected song id is passed together with the
 * list it was picked from.
 */
public interface OnSongsInteraction {
    /**
     * Action to execute when the user clicked a song
     * @param songsTags
     * @param idSongSelected
     */
    public void onSongSelected(LinkedList<MultimediaItem> songsTags, String idSongSelected);

    /**
     * Action to execute when song player call to play
     * @param id
     */
    public void onSongPlay(String id);

    /**
     * Command media player controler
     * @param show
     */
    public void onControlHideMediaPlayer(Boolean show);
    /**
     * Command to expande the player
     */
    public void onControlExpandedMediaPlayer();
}
