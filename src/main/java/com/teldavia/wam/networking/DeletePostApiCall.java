/*
 * Deletes a post by id and reports the returned Message on success. On failure the inherited
 * handling runs first. An HTTP 403 reply is then reported as a banned post, and other statuses get
 * nothing beyond super.onFailure.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeletePostApiCall extends BasicAPICall<Message>{

	public interface OnDeletePostCallListener extends BasicAPICallListener{
		public void onFinishCall(Message resp);
		public void onBannedPost();
	}

	private OnDeletePostCallListener listener;
	private String token;
	private String postId;

	@Override
	protected void onSuccess(Message message, Response response) {
		listener.onFinishCall(message);
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	protected void onFailure(RetrofitError error) {
		super.onFailure(error);
		// network errors carry no response
		if (error.getResponse() == null) {
			return;
		}
		// Example: a 403 reply calls onBannedPost(), while a 404 or 500 matches no case and makes
		// no listener call here.
		switch (error.getResponse().getStatus()){
			case 403:
				listener.onBannedPost();
				break;
		}
	}

	@Override
	public void call() {
		super.call();
		restClient.getAPIService().deletePost(token, postId, this);
	}

	public DeletePostApiCall setParams(String token, String postId, OnDeletePostCallListener listener){
		this.token = token;
		this.postId = postId;
		this.listener = listener;
		return this;
	}

	public DeletePostApiCall(String callTag) {
		super(callTag);
	}
}
