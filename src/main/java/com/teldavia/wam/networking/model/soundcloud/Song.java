/*
 * Gson model for one track in a JSON track list: each annotated field is filled from the JSON key
 * named in its SerializedName, and the nested "user" object is kept only to supply its username
 * through getArtistName.
 */
package com.teldavia.wam.networking.model.soundcloud;

import com.google.gson.annotations.SerializedName;

public class Song {

    @SerializedName("user")
    User artistName;

    /**
     * Reads the username of the nested user object, so the JSON must have carried "user";
     * otherwise artistName is null and this throws NullPointerException.
     */
    public String getArtistName() {
        return artistName.username;
    }

    @SerializedName("id")
    long id;

    @SerializedName("duration")
    long duration;

    @SerializedName("title")
    String title;

    @SerializedName("artwork_url")
    String artWork;

    @SerializedName("stream_url")
    String streamUrl;

    /**
     * A boxed Boolean, so getStreamable returns null rather than false when the key is absent.
     */
    @SerializedName("streamable")
    Boolean streamable;

    @SerializedName("waveform_url")
    String waveformUrl;


    public void setId(long id) {
        this.id = id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtWork(String artWork) {
        this.artWork = artWork;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setWaveformUrl(String waveformUrl) {
        this.waveformUrl = waveformUrl;
    }

    public long getId() {

        return id;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtWork() {
        return artWork;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
    public String getWaveformUrl() {
        return waveformUrl;
    }
    public Boolean getStreamable() {
        return streamable;
    }

    private class User{
        @SerializedName("username")
        String username;
    }


}
