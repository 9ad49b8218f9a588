/*
 * Activity calls for hiding the music player and loading its fragment.
 */
package com.teldavia.wam.ui.MusicPlayer;

import com.teldavia.wam.ui.BasicWAMView;

public interface MusicPlayerView extends BasicWAMView {

    public void onHideMediaPlayer(Boolean hide);
    public void onLoadMediaPlayerFragment();
}
