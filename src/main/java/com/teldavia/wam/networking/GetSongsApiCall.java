/*
 * Lists a user's songs through a SoundCloudRestClient that each instance creates for itself. It
 * reports either the song list or the error's localized message to the listener, which is fixed at
 * construction. list() takes the client id and user id directly instead of reading stored fields.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.soundcloud.Song;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetSongsApiCall extends BasicHTTPCall<ArrayList<Song>> {
	private OnFinishSongListApiCall listener;
	private SoundCloudRestClient restClient;

	public interface OnFinishSongListApiCall{
		void onFinishSongListApiCall(ArrayList<Song> list);
		void onFailSongListApiCall(String error);

	}

	public GetSongsApiCall(String callTag, OnFinishSongListApiCall listener) {
		super(callTag);
		Log.d("ListUsersApiCall", "true");
		this.listener = listener;
		restClient = new SoundCloudRestClient();
	}

	@Override
	public void onSuccess(ArrayList<Song> songs, Response response) {
		listener.onFinishSongListApiCall(songs);
	}

	@Override
	public void onFailure(RetrofitError error) {
		// Only the error text reaches the listener, and Throwable allows that text to be null.
		listener.onFailSongListApiCall((error.getLocalizedMessage()));
	}

	public void list(String clientId, String userId){
		restClient.getAPIService().getSongs(clientId, userId, this);
	}
}
