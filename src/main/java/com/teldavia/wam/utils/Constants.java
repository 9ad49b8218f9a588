/*
 * Holds the string settings the app reads: service endpoint bases, static web page addresses,
 * social profile bases, invite links and the analytics property id that AnalyticsHelper passes to
 * newTracker. The fields are public, static and not final, so any code can reassign them at
 * runtime.
 */
package com.teldavia.wam.utils;

public class Constants {

    public static String API_SERVER_URL = "https://api.videoapp.example/v1";
    public static String SOUNDCLOUD_API_URL = "http://api.soundcloud.com";
    public static String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3";
    /**
     * Video thumbnails' base ends with a slash, so a video id can be appended directly.
     */
    public static String YOUTUBE_THUMBNAIL_URL = "http://img.youtube.com/vi/";

    //WEB views
    public static String ABOUT_WEBPAGE_URL = "https://videoapp.example/staticpages/about.html";
    public static String IMPRINT_WEBPAGE_URL = "https://videoapp.example/staticpages/imprints.html";
    public static String LEGAL_INFO_WEBPAGE_URL = "https://videoapp.example/staticpages/legal.html";
    /**
     * The social bases end with a slash, so a profile handle can be appended directly.
     */
    public static String FACEBOOK_WEB = "https://www.facebook.com/";
    public static String TWITTER_WEB = "https://twitter.com/";
    public static String INSTAGRAM_WEB = "https://instagram.com/";
    public static String INVITE_FACEBOOK_LINK = "https://fb.me/YOUR_APP_LINK_ID";
    public static String INVITE_FACEBOOK_IMAGE_LINK = "https://videoapp.example/images/mobile/invite_app_facebook.jpg";

    //GOOGLE ANALYTICS PROPERTY ID
    public static String GOOGLE_ANALYTICS_ID = "YOUR_GOOGLE_ANALYTICS_ID";

}
