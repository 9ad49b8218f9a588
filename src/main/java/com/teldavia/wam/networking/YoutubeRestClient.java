/*
 * Builds the Retrofit proxy for YoutubeService against Constants.YOUTUBE_API_URL. It uses the same
 * setup as the other rest clients: Gson with ApiErrorControl, an OkHttp client and logging set to
 * NONE. Both YouTube call classes create one of these per instance, so each call object gets its
 * own adapter and HTTP client.
 */
package com.teldavia.wam.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldavia.wam.networking.service.YoutubeService;
import com.teldavia.wam.utils.Constants;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class YoutubeRestClient {

    private static final String BASE_URL = "https://www.googleapis.com/youtube/v3";
    private YoutubeService apiService;

    public YoutubeRestClient() {
        // setup error handler
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ApiErrorControl())
                .create();

        OkHttpClient httpClient = new OkHttpClient();

        // setup rest client
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .setEndpoint(Constants.YOUTUBE_API_URL)
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        apiService = restAdapter.create(YoutubeService.class);
    }

    /**
     * Returns the proxy created once in the constructor.
     */
    public YoutubeService getAPIService() {
        return apiService;
    }
}
