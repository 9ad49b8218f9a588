/*
 * Fetches one user's tracks: user fills the {user} path segment, client is sent as client_id, and
 * the JSON array reply becomes a list of Song handed to the callback.
 */
package com.teldavia.wam.networking.service;

import com.teldavia.wam.networking.model.soundcloud.Song;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SoundCloudService {


    @GET("/users/{user}/tracks")
    void getSongs(@Query("client_id") String client,
                                 @Path("user") String user,
                                 Callback<ArrayList<Song>> callback);

}
