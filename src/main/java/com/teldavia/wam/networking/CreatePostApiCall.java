/*
 * Sends a new Post with the user's token and hands the server's MessageResponse to the listener.
 * setParams fills token, post and listener and must come before call(). call() runs super.call()
 * and then queues the request with this object as its callback.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.MessageResponse;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class CreatePostApiCall extends BasicAPICall<MessageResponse>{

	public interface OnSendPostCallListener extends BasicAPICallListener{
		public void onFinishCall(MessageResponse resp);
	}



	private String token;
	private Post post;

	private OnSendPostCallListener listener;
	@Override
	protected void onSuccess(MessageResponse result, Response response) {
		// The listener from setParams is required here; the whole response body is passed on
		// unchanged.
		listener.onFinishCall(result);
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void call() {
		super.call();
		restClient.getAPIService().createPost(token, post, this);
	}

	public CreatePostApiCall setParams(String token, Post post, OnSendPostCallListener listener){
		this.token = token;
		this.post = post;
		this.listener = listener;
		return this;
	}

	public CreatePostApiCall(String callTag) {
		super(callTag);
	}
}
