/*
 * Builds a Retrofit proxy for SoundCloudService against Constants.SOUNDCLOUD_API_URL and hands it
 * out through getAPIService. The setup matches the app's other rest clients: Gson with the
 * ApiErrorControl type adapter factory, a new OkHttp client and logging set to NONE. The proxy is
 * created once, in the constructor.
 */
package com.teldavia.wam.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldavia.wam.networking.service.SoundCloudService;
import com.teldavia.wam.utils.Constants;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class SoundCloudRestClient {
        private static final String BASE_URL = "http://api.soundcloud.com";
        private SoundCloudService apiService;

        public SoundCloudRestClient() {
            // setup error handler
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new ApiErrorControl())
                    .create();

            OkHttpClient httpClient = new OkHttpClient();

            // setup rest client
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .setEndpoint(Constants.SOUNDCLOUD_API_URL)
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();

            apiService = restAdapter.create(SoundCloudService.class);
        }

        /**
         * Returns the proxy built in the constructor; it is never replaced.
         */
        public SoundCloudService getAPIService() {
            return apiService;
        }
    }
