/*
 * Serializable holder for a user's social links. Each platform is kept in its own small nested
 * object, so Gson writes nested objects under "twitter", "facebook", "soundCloud", "youtube" and
 * "instagram". The empty constructor creates all five sub-objects, while the multi-argument
 * constructor creates only those whose values are non-null. Each setter creates its sub-object on
 * demand for a non-empty value and sets the whole sub-object to null for a null or empty one,
 * which drops that platform from the JSON. Getters return null for a missing sub-object, except
 * the two Facebook getters, which return an empty string.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialInfo implements Serializable {

    @SerializedName("twitter")
    private Twitter twitter;

    @SerializedName("facebook")
    private Facebook facebook;

    @SerializedName("soundCloud")
    private SoundCloud soundCloud;

    @SerializedName("youtube")
    private Youtube youtube;

    @SerializedName("instagram")
    private Instagram instagram;

    /**
     * All five sub-objects exist but their fields are null, so under default settings Gson writes
     * each platform as an empty object, e.g. "twitter": {}.
     */
    public SocialInfo() {
        twitter = new Twitter();
        facebook = new Facebook();
        soundCloud = new SoundCloud();
        youtube = new Youtube();
        instagram = new Instagram();
    }

    /**
     * Clearing the page name drops the whole Facebook object, so the id goes too:
     * setFacebookPageName("") after setFacebookPageId("123") makes getFacebookPageId return "".
     */
    public void setFacebookPageName(String facebookPageName) {
        if (facebookPageName != null && ! facebookPageName.isEmpty()) {
            if (facebook == null) {
                facebook = new Facebook();
            }
            facebook.page = facebookPageName;
        } else {
            facebook = null;
        }
    }

    /**
     * Returns "" only when the Facebook object is missing; an object whose page was never set
     * still yields null.
     */
    public String getFacebookPageName() {
        return facebook == null ? "" : facebook.page;
    }

    /**
     * A null value skips its platform. YouTube is built if either of its values is non-null, and
     * the Facebook page name is stored only when the page id is non-null. Unlike the setters, this
     * constructor keeps empty strings.
     */
    public SocialInfo(String youtubeUsername, String youtubeChannel, String soundCloudUsername, String twitterUsername, String instagramUsername, String facebookPageId, String facebookPageName) {
        if (youtubeChannel != null || youtubeUsername != null) {
            youtube = new Youtube();
            youtube.username = youtubeUsername;
            youtube.channel = youtubeChannel;
        }
        if (soundCloudUsername != null) {
            soundCloud = new SoundCloud();
            soundCloud.username = soundCloudUsername;
        }
        if (twitterUsername != null) {
            twitter = new Twitter();
            twitter.username = twitterUsername;
        }
        if (instagramUsername != null) {
            instagram = new Instagram();
            instagram.username = instagramUsername;
        }
        if (facebookPageId != null) {
            facebook = new Facebook();
            facebook.id = facebookPageId;
            facebook.page = facebookPageName;
        }
    }

    public String getYoutubeUsername() {
        return this.youtube != null ? this.youtube.username : null;
    }

    public String getYoutubeChannel() {
        return this.youtube != null ? this.youtube.channel : null;
    }

    public String getTwitterUsername() {
        return this.twitter != null ? this.twitter.username : null;
    }

    public String getSoundCloudUsername() {
        return this.soundCloud != null ? this.soundCloud.username : null;
    }

    public String getInstagramUsername() {
        return this.instagram != null ? this.instagram.username : null;
    }

    public String getFacebookPageId() {
        return this.facebook != null ? this.facebook.id : "";
    }

    public void setFacebookPageId(String id) {
        if (id != null && ! id.isEmpty()) {
            if (facebook == null) {
                facebook = new Facebook();
            }
            facebook.id = id;
        } else {
            facebook = null;
        }
    }

    public void setInstagramUsername(String username) {
        if (username != null && ! username.isEmpty()) {
            if (instagram == null) {
                instagram = new Instagram();
            }
            instagram.username = username;
        } else {
            instagram = null;
        }
    }


    public void setTwitterUsername(String username) {
        if (username != null && ! username.isEmpty()) {
            if (twitter == null) {
                twitter = new Twitter();
            }
            twitter.username = username;
        } else {
            twitter = null;
        }
    }

    public void setYoutubeUsername(String username) {
        if (username != null && ! username.isEmpty()) {
            if (youtube == null) {
                youtube = new Youtube();
            }
            youtube.username = username;
        } else {
            youtube = null;
        }
    }

    /**
     * A null or empty channel drops the whole YouTube object and clears the username with it;
     * setYoutubeUsername likewise clears the channel.
     */
    public void setYoutubeChannel(String channel) {
        if (channel != null && ! channel.isEmpty()) {
            if (youtube == null) {
                youtube = new Youtube();
            }
            youtube.channel = channel;
        } else {
            youtube = null;
        }
    }

    public void setSoundCloudUsername(String username) {
        if (username != null && ! username.isEmpty()) {
            if (soundCloud == null) {
                soundCloud = new SoundCloud();
            }
            soundCloud.username = username;
        } else {
            soundCloud = null;
        }
    }


    /**
     * This and the other private holders are non-static inner classes, so each instance keeps a
     * reference to its SocialInfo; Facebook alone is static.
     */
    private class Youtube implements Serializable {
        @SerializedName("channel")
        String channel;
        @SerializedName("username")
        String username;
    }

    private class SoundCloud implements Serializable {
        @SerializedName("username")
        String username;
    }

    /**
     * Static and public, so it can be created without a SocialInfo instance.
     */
    public static class Facebook implements Serializable {
        @SerializedName("id")
        String id;
        @SerializedName("page")
        String page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    private class Instagram implements Serializable {
        @SerializedName("username")
        String username;
    }

    private class Twitter implements Serializable {
        @SerializedName("username")
        String username;
    }
}
