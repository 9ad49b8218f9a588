/*
 * Base activity that keeps a music player fragment in a sliding-up panel below whatever screen a
 * subclass shows. Subclasses supply the panel and the logged-in user's uuid. onStart installs the
 * panel listener once, hides the panel and loads the player fragment into dragView under the tag
 * "MediaPlayerFragment", which every other method uses to find it. Song choices, expand requests
 * and hide requests from fragments arrive through the implemented interfaces and end as panel
 * state changes. The hidden flag keeps the last hide request so that onResume and back presses can
 * apply it again.
 */
package com.teldavia.wam.ui.MusicPlayer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.BasicWAMActivity;
import com.teldavia.wam.ui.main.media.MediaFragment;
import com.teldavia.wam.ui.main.media.OnSongsInteraction;
import com.teldavia.wam.ui.widgets.mediaPlayer.MediaPlayerFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class MusicPlayerActivity extends BasicWAMActivity implements OnSongsInteraction, MusicPlayerView,OnFragmentInteractionListenerMusicPlayer{
    /**
     * False until the first onStart has set the listener and the hidden start state; while it is
     * false both hide methods do nothing.
     */
    private boolean isInitSlidingPanel;
    /**
     * Last value given to onHideMediaPlayer. It is applied again on resume and after a back press,
     * and while it is true onControlHideMediaPlayer is ignored.
     */
    private boolean hidden=false;

       @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInitSlidingPanel=false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener and the HIDDEN start state are set only on the first start; later starts
        // only replace the player fragment with a fresh one holding an empty list.
        if(!isInitSlidingPanel){
            getSlidingPanel().setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View view, float v) {
                    Log.i("SlidingUpListener", "onPanelSlide, offset " + v);
                }

                @Override
                public void onPanelExpanded(View view) {
                    // Expanding hides the player's small play button, and collapsing shows it
                    // again.
                    Log.i("SlidingUpListener", "onPanelExpanded");
                    ((MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment")).displayBtnPlay(false);

                }

                @Override
                public void onPanelCollapsed(View view) {
                    Log.i("SlidingUpListener", "onPanelCollapsed");
                    ((MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment")).displayBtnPlay(true);
                }

                @Override
                public void onPanelAnchored(View view) {
                    Log.i("SlidingUpListener", "onPanelAnchored");
                }

                @Override
                public void onPanelHidden(View view) {
                    Log.i("SlidingUpListener", "onPanelHidden");
                }
            });
            // The panel starts hidden. It comes up, collapsed, only when a song is selected or
            // when a show request finds the player service connected.
            getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            onLoadMediaPlayerFragment();
            isInitSlidingPanel=true;
        }else {
            onLoadMediaPlayerFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHideMediaPlayer(hidden);
    }

    @Override
    public void onBackPressed() {
       // Back first collapses an expanded or anchored panel and consumes the press. Only otherwise
       // does the normal back run, after which the stored hidden flag is applied to the screen now
       // shown.
       if(getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED || getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.ANCHORED){
           getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
       }else {
           super.onBackPressed();
           onHideMediaPlayer(hidden);
       }
    }

    public abstract String getCurrentUuid();

    @Override
    public void onSongSelected(LinkedList<MultimediaItem> playList, String id) {
        // A hidden panel is raised to collapsed so the new playlist can be seen without covering
        // the screen; other states are kept.
        if(getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.HIDDEN) {
            getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
            MediaPlayerFragment fragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment");
            // The player gets the list, the chosen song id and the logged-in user's uuid from the
            // subclass.
            fragment.setData(playList, id, getCurrentUuid());
    }

    public abstract SlidingUpPanelLayout getSlidingPanel();


    @Override
    public void onLoadMediaPlayerFragment() {
        Log.d("MainActivity", "onStartMediaPlayerFragment");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each call builds a new player with an empty list and position 0, replacing whatever
        // fragment dragView held under this tag.
        MediaPlayerFragment mediaPlayerFragment = MediaPlayerFragment.newInstance(new ArrayList<MultimediaItem>(), 0);
        fragmentTransaction.replace(R.id.dragView, mediaPlayerFragment, "MediaPlayerFragment");
        fragmentTransaction.commit();

    }

    @Override
    public void onSongPlay(String id) {
        // ChatActivity gives its media list this tag; when that screen is not present the notice
        // is dropped.
        MediaFragment mediaFragment = (MediaFragment) getSupportFragmentManager().findFragmentByTag("MediaFragment");
        if (mediaFragment != null) {
            mediaFragment.notifyNewPlaySong(id);
        }
    }

    @Override
    public void onControlExpandedMediaPlayer() {
        // Toggles only between collapsed and expanded; a hidden or anchored panel is left as it
        // is.
        if(getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED){
            getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }else if(getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED){
            getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void onHideMediaPlayer(Boolean hidden) {
        // Stored before the checks, so a request made before the player exists still takes effect
        // at the next onResume or back press.
        this.hidden=hidden;
        MediaPlayerFragment fragment= (MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment");
        if(isInitSlidingPanel&&fragment!=null) {
            if(hidden){
                if(getSlidingPanel().getPanelState()!=SlidingUpPanelLayout.PanelState.HIDDEN){
                    getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            }else{
                // Showing needs a connected player service; with none the panel stays hidden, and
                // a panel that is already collapsed or expanded is left alone.
                if(fragment.getIsConnectedService() && getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.HIDDEN){
                    getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void onControlHideMediaPlayer(Boolean hidden) {
        MediaPlayerFragment fragment= (MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment");
        // Works like onHideMediaPlayer, except that the request is not stored and is ignored while
        // the stored flag says hidden; for example, after hiddenMusic(),
        // onControlHideMediaPlayer(false) leaves the panel hidden.
        if(isInitSlidingPanel&&fragment!=null&& this.hidden==false) {
            if(hidden){
                if(getSlidingPanel().getPanelState()!=SlidingUpPanelLayout.PanelState.HIDDEN){
                    getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            }else{
                if(fragment.getIsConnectedService() && getSlidingPanel().getPanelState()==SlidingUpPanelLayout.PanelState.HIDDEN){
                    getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }


    @Override
    public void hiddenMusic() {
        onHideMediaPlayer(true);
    }

    @Override
    public void openMusic() {
        onHideMediaPlayer(false);
    }

    @Override
    public void setOverlaySlidingUp(boolean overlay) {
        if (getSlidingPanel() != null) {
            getSlidingPanel().setOverlayed(overlay);
        }
    }

    @Override
    public boolean isServiceRunning(){
        MediaPlayerFragment fragment= (MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("MediaPlayerFragment");
        // False when no player fragment is loaded.
        return (fragment!=null)?fragment.getIsConnectedService():false;
    }

}
