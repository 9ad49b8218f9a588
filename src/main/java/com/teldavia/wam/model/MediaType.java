package com.teldavia.wam.model;

/**
 * Kind of a multimedia item. The media list uses the ordinal as its view type, and the media
 * fragment stores the name in its arguments.
 */
public enum MediaType {
    /** A video of the user's YouTube channel. */
    YOUTUBE_MULTIMEDIA_TYPE,
    /** A video picked from the channel to go with a new post. */
    YOUTUBE_SELECTION_MULTIMEDIA_TYPE,
    /** A SoundCloud track in the profile's short list. */
    MUSIC_MULTIMEDIA_TYPE,
    /** A SoundCloud track in the full list, shown with the larger layout. */
    MUSIC_MULTIMEDIA_TYPE_BIG
}
