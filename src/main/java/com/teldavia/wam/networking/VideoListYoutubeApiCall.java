/*
 * Looks up details for a set of video ids and hands the resulting Video list, or the error's
 * localized message, to the listener supplied at construction. Each instance creates its own
 * YoutubeRestClient. The request starts only when search() runs, with this object as callback;
 * call() adds nothing to the base behaviour.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.youtube.VideoListResponse;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches the statistics and snippet parts for the videos named by videoIds, using its own YouTube
 * client.
 */
public class VideoListYoutubeApiCall extends BasicHTTPCall<VideoListResponse> {

    private YoutubeRestClient restClient;
    private VideoListYoutubeApiCall.OnFinishVideoListYoutubeApiCall listener;
    public VideoListYoutubeApiCall(String callTag, VideoListYoutubeApiCall.OnFinishVideoListYoutubeApiCall listener){
        super(callTag);
        Log.d("ListUsersApiCall", "true");
        this.listener=listener;
        restClient= new YoutubeRestClient();
    }

    @Override
    public void call() {
        super.call();

    }

    @Override
    public void onSuccess(VideoListResponse videoListResponse, Response response) {
        listener.onFinishVideoListYoutubeApiCall(videoListResponse.getVideos());
    }

    @Override
    public void onFailure(RetrofitError error) {
        listener.onFailVideoListYoutubeApiCall(error.getLocalizedMessage());
    }

    public void search(String apiKey, String videoIds) {
        Log.d("ListTags", "Api call start...");
        // videoIds is passed through as given, together with the key and the requested parts.
        restClient.getAPIService().videoList(apiKey, "statistics,snippet", videoIds, this);
    }


    /**
     * A standalone callback pair that does not extend BasicAPICallListener.
     */
    public interface OnFinishVideoListYoutubeApiCall {

        void onFailVideoListYoutubeApiCall(String message);

        void onFinishVideoListYoutubeApiCall(ArrayList<VideoListResponse.Video> videos);
    }

}
