/*
 * Requests one page of the conversation list with a token, page size and page number, and passes
 * the parsed conversations to the listener. setParams stores the values and call() sends them. On
 * failure the error is written to the debug log before super.onFailure handles it.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.networking.model.GetConversationsResponse;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationsListApiCall extends BasicAPICall<GetConversationsResponse> {

	public interface OnFinishConversationsListCallListener extends BasicAPICallListener{
		void onFinishConversationsListCall(ArrayList<ConversationReduced> conversations);
	}

	private OnFinishConversationsListCallListener listener;
	private String token;
	private int limit;
	private int page;

	@Override
	public void onSuccess(GetConversationsResponse getConversationsResponse, Response response) {
		// Requires setParams with a non-null listener before the reply arrives.
		listener.onFinishConversationsListCall(getConversationsResponse.getConversations());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}


	public ConversationsListApiCall setParams(String token, int limit, int page, OnFinishConversationsListCallListener listener){
		this.token = token;
		this.limit = limit;
		this.page = page;
		this.listener = listener;
		return this;
	}

	public ConversationsListApiCall(String callTag) {
		super(callTag);
	}

	@Override
	protected void onFailure(RetrofitError error) {
		Log.d("ConversationsListApiCal", error.toString());
		super.onFailure(error);
	}

	@Override
	public void call() {
		super.call();
		// limit and page are sent as stored; if setParams never ran, both are 0 and token is null.
		restClient.getAPIService().getConversations(token, limit, page, this);

	}
}
