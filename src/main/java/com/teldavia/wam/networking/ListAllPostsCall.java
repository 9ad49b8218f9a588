/*
 * Loads a page of posts, optionally near a location, and passes the posts and the total count to
 * the listener. setParams stores every query value at once. call() then chooses between two API
 * overloads based on the coordinates.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.ListPostResponse;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

import retrofit.client.Response;

public class ListAllPostsCall extends BasicAPICall<ListPostResponse>{

	public interface ListAllPostsListener extends BasicAPICallListener{
		public void onPostsLoaded(List<Post> posts, int total);
	}

	ListAllPostsListener listener;
	private String token;
	private int limit;
	private int page;
	private double latitude;
	private double longitude;
	private boolean includeMe;


	@Override
	public void onSuccess(ListPostResponse postResponse, Response response){
		listener.onPostsLoaded(postResponse.getPosts(), postResponse.getTotal());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void call() {
		super.call();
		// Latitude and longitude both exactly 0 mean "no location". For example, (0, 0) uses the
		// request without coordinates, while (0, 12.5) or (41.3, 0) still send both values.
		if(latitude==0&&longitude==0) {
			restClient.getAPIService().getAllPosts(token, limit, page, includeMe, this);
		}else{
			restClient.getAPIService().getAllPosts(token, limit, page, latitude, longitude, includeMe, this);
		}
	}

	public ListAllPostsCall setParams(String token, int limit, int page, double latitude, double longitude, boolean includeMe, ListAllPostsListener aListener){
		listener = aListener;
		this.latitude = latitude;
		this.longitude = longitude;
		this.limit = limit;
		this.page = page;
		this.token = token;
		this.includeMe = includeMe;
		return this;
	}

	public ListAllPostsCall(String callTag) {
		super(callTag);
	}
}
