/*
 * Serializable post model mapped to JSON keys through Gson, holding author, text, uuid, creation
 * time, geolocation, YouTube id, ban flag and a related-user count. createdAt is treated as
 * seconds: getCreatedAtFormated scales it to milliseconds before passing it to
 * DateFormat.getTimePosts for display. The three constructors build a full post, a text-only post
 * and an empty instance.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.model.Geolocation;
import com.teldavia.wam.model.User;
import com.teldavia.wam.utils.DateFormat;

import java.io.Serializable;

public class Post implements Serializable {

    @SerializedName("user")
    private User user;

    @SerializedName("text")
    private String text;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("geolocation_info")
    private Geolocation geolocationInfo;

    @SerializedName("youtube_id")
    private String youtubeId;

    @SerializedName("banned")
    private boolean banned;

    /**
     * Boxed, so it is null unless the full constructor or the JSON supplies it.
     */
    @SerializedName("relatedUsers")
    private Integer relatedUsers;

    /**
     * createdAt arrives as an int and is widened to long; user stays null, and relatedUsers is set
     * to 5 here whatever the input.
     */
    public Post(String uuid, String text, int createdAt, Geolocation geolocationInfo, String youtubeId, boolean banned) {
        this.uuid = uuid;
        this.text = text;
        this.createdAt = createdAt;
        this.geolocationInfo = geolocationInfo;
        this.youtubeId = youtubeId;
        this.banned = banned;
        this.relatedUsers = 5;
    }

    /**
     * Only text is set; createdAt stays 0, banned stays false and every reference field stays
     * null.
     */
    public Post(String text) {
        this.text = text;
    }

    public Post() {

    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * The multiplication is done in long, so 1500000000 seconds becomes 1500000000000 ms without
     * int overflow.
     */
    public String getCreatedAtFormated(){
        return DateFormat.getTimePosts(createdAt*1000);
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Geolocation getGeolocationInfo() {
        return geolocationInfo;
    }

    public void setGeolocationInfo(Geolocation geolocationInfo) {
        this.geolocationInfo = geolocationInfo;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public boolean getBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getRelatedUsers() {
        return relatedUsers;
    }

    @Override
    public String toString() {
        return "Post{" +
                "uuid='" + uuid + '\'' +
                ", text='" + text + '\'' +
                ", createdAt=" + createdAt +
                ", geolocationInfo=" + geolocationInfo +
                ", youtubeId='" + youtubeId + '\'' +
                ", banned=" + banned +
                '}';
    }
}
