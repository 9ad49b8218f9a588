package com.teldavia.wam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A YouTube video or a SoundCloud track as the media lists and the player show it. Parcelable, so
 * play lists travel in fragment arguments and in the intent that starts the music service.
 */
public class MultimediaItem implements Parcelable {

    private String id;
    private MediaType typeItem;
    private String title;
    private String subtitle;
    private String imageUrl;
    /**
     * Only tracks have a stream URL and a duration in milliseconds; videos keep null and 0.
     */
    private String streamUrl;
    private long duration;
    /**
     * Marks the track that is playing now; it is not part of the item's data.
     */
    private boolean isPlayNow;

    /**
     * A video: the subtitle holds its view count text.
     */
    public MultimediaItem(String id, MediaType typeItem, String title, String subtitle, String imageUrl) {
        this.id = id;
        this.typeItem = typeItem;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    /**
     * A track: the subtitle holds the artist.
     */
    public MultimediaItem(String id, MediaType typeItem, String title, String subtitle, String imageUrl, String streamUrl, long duration) {
        this(id, typeItem, title, subtitle, imageUrl);
        this.streamUrl = streamUrl;
        this.duration = duration;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MultimediaItem(Parcel in) {
        id = in.readString();
        typeItem = MediaType.valueOf(in.readString());
        title = in.readString();
        subtitle = in.readString();
        imageUrl = in.readString();
        streamUrl = in.readString();
        duration = in.readLong();
        isPlayNow = in.readByte() != 0;
    }

    public static final Creator<MultimediaItem> CREATOR = new Creator<MultimediaItem>() {
        @Override
        public MultimediaItem createFromParcel(Parcel in) {
            return new MultimediaItem(in);
        }

        @Override
        public MultimediaItem[] newArray(int size) {
            return new MultimediaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typeItem.name());
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeString(streamUrl);
        dest.writeLong(duration);
        dest.writeByte((byte) (isPlayNow ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public MediaType getTypeItem() {
        return typeItem;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getDuration() {
        return duration;
    }

    public boolean getIsPlayNow() {
        return isPlayNow;
    }

    public void setIsPlayNow(boolean isPlayNow) {
        this.isPlayNow = isPlayNow;
    }

    /**
     * Both YouTube types, the channel list and the picker for a new post.
     */
    public boolean isYoutubeType() {
        return typeItem == MediaType.YOUTUBE_MULTIMEDIA_TYPE || typeItem == MediaType.YOUTUBE_SELECTION_MULTIMEDIA_TYPE;
    }

    /**
     * Both SoundCloud types, whatever layout they use.
     */
    public boolean isMusicType() {
        return typeItem == MediaType.MUSIC_MULTIMEDIA_TYPE || typeItem == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG;
    }
}
