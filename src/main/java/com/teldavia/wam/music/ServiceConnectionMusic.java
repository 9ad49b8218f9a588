package com.teldavia.wam.music;

import android.content.ServiceConnection;

import com.teldavia.wam.model.MultimediaItem;

import java.util.LinkedList;

/**
 * Defines callbacks for service binding, passed to bindService()
 */
public abstract class ServiceConnectionMusic implements ServiceConnection {
    /**
     * Set by the connection callbacks. Cleared whenever mBound is set to false.
     */
    MusicService mService;
    private boolean mBound = false;

    public ServiceConnectionMusic() {
        super();
    }

    /**
     * Unbinding also drops the service reference, so getmService returns null once unbound.
     */
    public void setmBound(boolean mBound) {
        this.mBound = mBound;
        if(!mBound)
            mService = null;
    }

    public void setmService(MusicService mService) {
        this.mService = mService;
    }

    public boolean ismBound() {
        return mBound;
    }

    public MusicService getmService() {
        return mService;
    }

    /**
     * Used to set the data service list
     * if user isn't null and is different from the one in Service, change the data service.
     * If the current set playing list information is the same, the position provided with the method will be used.
     * @param songs the list of songs
     * @param goTo the position of the song to play
     * @param user the user owning the list
     */
    public abstract void setDataService(LinkedList<MultimediaItem> songs, int goTo, String user);

    /**
     * Used to navigate over the array of songs.
     * @param index the position of the song to play
     */
    public abstract void playOtherSong(int index);
}
