/*
 * Gson model of a video list response. Each Video reads its title and description from the
 * "snippet" object and its view count from "statistics". It offers one thumbnail URL per screen
 * density, from default up to maxres, and each larger size falls back to the default thumbnail
 * when the response lacks it.
 */
package com.teldavia.wam.networking.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @SerializedName("items")
    ArrayList<Video> videos;


    public ArrayList<Video> getVideos() {
        return videos;
    }

    public class Video {

        @SerializedName("id")
        String id;

        @SerializedName("snippet")
        Snippet snippet;

        @SerializedName("statistics")
        Statistics statistics;

        /**
         * The lowest density always uses the default thumbnail. This getter and every fallback
         * below need "snippet", "thumbnails" and "default" to be present, or a
         * NullPointerException follows.
         */
        public String getmdpiImageUrl() {
            return snippet.thumbnails.def.url;
        }

        public String gethdpiImageUrl() {

            // For example, a response with only default and high thumbnails gives the default URL
            // here and the high URL from getxhdpiImageUrl.
            return snippet.thumbnails.medium != null ? snippet.thumbnails.medium.url : snippet.thumbnails.def.url;
        }

        public String getxhdpiImageUrl() {

            return snippet.thumbnails.high != null ? snippet.thumbnails.high.url : snippet.thumbnails.def.url;
        }

        public String getxxhdpiImageUrl() {

            return snippet.thumbnails.standard != null ? snippet.thumbnails.standard.url : snippet.thumbnails.def.url;
        }

        public String getxxxhdpiImageUrl() {

            return snippet.thumbnails.maxres != null ? snippet.thumbnails.maxres.url : snippet.thumbnails.def.url;

        }

        public String getId() {

            return id;
        }

        public String getTitle() {

            return snippet.title;
        }

        public String getDescription() {

            return snippet.description;
        }

        public long getViewCount() {

            // Needs "statistics" in the response; a request that did not return that section
            // leaves statistics null, and this throws.
            return statistics.viewCount;
        }

        private class Statistics {
            @SerializedName("viewCount")
            long viewCount;
        }

        private class Snippet {
            @SerializedName("title")
            String title;

            @SerializedName("description")
            String description;

            @SerializedName("thumbnails")
            Thumbnails thumbnails;

            private class Thumbnails {
                @SerializedName("medium")
                ThumbnailInfo medium;

                @SerializedName("high")
                ThumbnailInfo high;

                @SerializedName("standard")
                ThumbnailInfo standard;

                /**
                 * default is a Java keyword, so the field is named def and mapped to the "default"
                 * key by the annotation.
                 */
                @SerializedName("default")
                ThumbnailInfo def;

                @SerializedName("maxres")
                ThumbnailInfo maxres;

                private class ThumbnailInfo {
                    @SerializedName("url")
                    String url;

                    @SerializedName("width")
                    String width;

                    @SerializedName("height")
                    String height;

                }
            }
        }

    }
}
