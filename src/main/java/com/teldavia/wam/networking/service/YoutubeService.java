/*
 * Three Retrofit GET calls on the video API, each sending the API key and a part selector as query
 * values. Their models fit in sequence: ChannelResponse.getChannelId yields an id usable as
 * search's channelId, SearchResponse.getVideosIds yields a comma-joined list usable as videoList's
 * id, and VideoListResponse carries the details.
 */
package com.teldavia.wam.networking.service;

import com.teldavia.wam.networking.model.youtube.ChannelResponse;
import com.teldavia.wam.networking.model.youtube.SearchResponse;
import com.teldavia.wam.networking.model.youtube.VideoListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Used to communicate with API
 */
public interface YoutubeService {

    @GET("/channels")
    void getChannels(@Query("key") String key, @Query("part") String part, @Query("forUsername") String forUsername, Callback<ChannelResponse> callback);

    @GET("/search")
    void search(@Query("key") String key, @Query("part") String part, @Query("channelId") String channelId, @Query("order") String order, @Query("type") String type, @Query("maxResults") int maxResults, Callback<SearchResponse> callback);

    @GET("/videos")
    void videoList(@Query("key") String key, @Query("part") String part, @Query("id") String id, Callback<VideoListResponse> callback);

}
