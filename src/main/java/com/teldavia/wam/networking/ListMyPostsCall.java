/*
 * Loads one page of the token owner's own posts and passes the posts and total to the listener.
 * setParams must set token, page size, page number and listener before call(). call() runs
 * super.call() and then queues the request with this object as its callback.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.ListPostResponse;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

import retrofit.client.Response;

public class ListMyPostsCall extends BasicAPICall<ListPostResponse>{

	public interface ListMyPostsListener extends BasicAPICallListener{
		public void onMyPostsLoaded(List<Post> posts, int total);
	}

	ListMyPostsListener listener;
	private String token;
	private int limit;
	private int page;


	@Override
	protected void onSuccess(ListPostResponse postResponse, Response response) {
		listener.onMyPostsLoaded(postResponse.getPosts(), postResponse.getTotal());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void call() {
		super.call();
		// limit and page go out as stored; both are 0 if setParams never ran.
		restClient.getAPIService().getMyPosts(token, limit, page, this);
	}

	public ListMyPostsCall setParams(String token, int limit, int page, ListMyPostsListener aListener){
		listener = aListener;
		this.token = token;
		this.limit = limit;
		this.page = page;
		return this;
	}

	public ListMyPostsCall (String callTag) {
		super(callTag);
	}
}
