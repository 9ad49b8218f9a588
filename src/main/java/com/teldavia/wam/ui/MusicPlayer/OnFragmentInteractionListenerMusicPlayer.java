/*
 * Calls a fragment can make to show, hide or overlay the music player panel.
 */
package com.teldavia.wam.ui.MusicPlayer;

public interface OnFragmentInteractionListenerMusicPlayer {
    public void hiddenMusic();
    public void openMusic();
    public void setOverlaySlidingUp(boolean overlay);
    public boolean isServiceRunning();

}
