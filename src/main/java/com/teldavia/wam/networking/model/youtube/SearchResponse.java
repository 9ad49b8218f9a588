/*
 * Gson model of a search result list that reduces its items to their video ids, joined by commas.
 */
package com.teldavia.wam.networking.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse {

    @SerializedName("items")
    ArrayList<Video> videos;


    /**
     * Commas go only between ids: items with ids a, b, c give "a,b,c", one item gives "a", and an
     * empty items list gives the empty string.
     */
    public String getVideosIds() {
        String ids = "";
        for (Video video: videos) {
            if (ids.isEmpty()) {
                ids = video.id.videoId;
            } else {
                ids = ids + "," + video.id.videoId;
            }
        }
        return ids;
    }

    private class Video {
        @SerializedName("id")
        Id id;

        private class Id {
            String videoId;
        }
    }
}
