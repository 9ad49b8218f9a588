/*
 * Searches a YouTube channel for videos and reports the resulting ids, or the error text, to a
 * listener given in the constructor. Each instance builds its own YoutubeRestClient. search(), not
 * call(), starts the request, and it passes this object as the callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.youtube.SearchResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchYoutubeApiCall extends BasicHTTPCall<SearchResponse> {

    private YoutubeRestClient restClient;
    private SearchYoutubeApiCall.OnFinishSearchYoutubeApiCall listener;

    public SearchYoutubeApiCall(String callTag, SearchYoutubeApiCall.OnFinishSearchYoutubeApiCall listener) {
        super(callTag);
        Log.d("ListUsersApiCall", "true");
        this.listener = listener;
        restClient = new YoutubeRestClient();
    }

    @Override
    public void onSuccess(SearchResponse searchResponse, Response response) {
        listener.onFinishSearchYoutubeApiCall(searchResponse.getVideosIds());
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Failure reports only the localized message and runs no base-class failure handling.
        listener.onFailSearchYoutubeApiCall(error.getLocalizedMessage());
    }

    public void search(String apiKey, String channelId) {
        Log.d("ListTags", "Api call start...");
        // Besides the key and channel id, the arguments are fixed: "snippet", "date", "video" and
        // a count of 50.
        restClient.getAPIService().search(apiKey, "snippet", channelId, "date", "video",50, this);
    }

    public interface OnFinishSearchYoutubeApiCall {

        void onFailSearchYoutubeApiCall(String message);

        void onFinishSearchYoutubeApiCall(String videoIds);
    }

}
