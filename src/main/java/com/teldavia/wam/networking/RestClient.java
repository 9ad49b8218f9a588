/*
 * Builds the Retrofit proxy for the app's own ConnectService API and exposes it through
 * getAPIService. The constructor configures Gson with the ApiErrorControl type adapter factory,
 * wraps a fresh OkHttp client, points at Constants.API_SERVER_URL, turns request logging off and
 * creates the service once. Every RestClient instance repeats this setup.
 */
package com.teldavia.wam.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldavia.wam.networking.service.ConnectService;
import com.teldavia.wam.utils.Constants;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RestClient {

    private static final String BASE_URL = "http://dev.app-server.example:3000/v1";
    private ConnectService apiService;

    public RestClient() {
        // setup error handler
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ApiErrorControl())
                .create();

        OkHttpClient httpClient = new OkHttpClient();

        // setup rest client
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .setEndpoint(Constants.API_SERVER_URL)
                .setConverter(new GsonConverter(gson))
                .build();

        apiService = restAdapter.create(ConnectService.class);
    }

    /**
     * Returns the same proxy on every call.
     */
    public ConnectService getAPIService() {
        return apiService;
    }
}
