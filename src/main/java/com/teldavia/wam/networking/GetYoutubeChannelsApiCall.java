/*
 * Resolves a YouTube username to a channel id with its own YoutubeRestClient. It passes either the
 * id or the error's localized message to the listener given at construction. getChannel sends the
 * request with the API key and username and uses this object as the Retrofit callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.youtube.ChannelResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetYoutubeChannelsApiCall extends BasicHTTPCall<ChannelResponse> {
	private OnFinishYoutubeChannelsApiCall listener;
	private YoutubeRestClient restClient;

	public interface OnFinishYoutubeChannelsApiCall{
		void onFinishYoutubeChannelApiCall(String id);
		void onFailYoutubeChannelApiCall(String error);

	}

	public GetYoutubeChannelsApiCall(String tag, OnFinishYoutubeChannelsApiCall listener) {
		super(tag);
		Log.d("ListUsersApiCall", "true");
		this.listener = listener;
		restClient = new YoutubeRestClient();
	}

	@Override
	public void onSuccess(ChannelResponse channelResponse, Response response) {
		// Only the channel id taken from the response reaches the listener; the rest of
		// ChannelResponse is dropped.
		listener.onFinishYoutubeChannelApiCall(channelResponse.getChannelId());
	}

	@Override
	public void onFailure(RetrofitError error) {
		// Failure forwards just the localized message text, which Throwable allows to be null.
		listener.onFailYoutubeChannelApiCall((error.getLocalizedMessage()));
	}

	public void getChannel(String apiKey, String username){
		Log.d("ListTags", "Api call start...");
		// The second argument is fixed to "snippet"; only apiKey and username vary per request.
		restClient.getAPIService().getChannels(apiKey, "snippet", username, this);
	}


}
