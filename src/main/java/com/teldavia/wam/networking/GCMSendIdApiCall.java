/*
 * Posts a Devices payload with the user's token and reports the server's GCM message on success.
 * On failure it runs super.onFailure and then passes the HTTP status to the listener. setParams
 * has to come before call(), which queues the request with this object as its callback.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.Devices;
import com.teldavia.wam.networking.model.GCMResponse;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GCMSendIdApiCall extends BasicAPICall<GCMResponse> {


	/**
	 * onFailSendIdCall gets the HTTP status of the failed response, or 0 when no response arrived.
	 */
	public interface OnFinishGCMSendIdCall extends BasicAPICallListener{
		void onFinishSendIdCall(String gcmMessage);
		void onFailSendIdCall(int status);
	}
	private OnFinishGCMSendIdCall listener;
	private String token;
	private Devices params;

	@Override
	public void onSuccess(GCMResponse gcmResponse, Response response) {
		listener.onFinishSendIdCall(gcmResponse.getGCMMessage());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void onFailure(RetrofitError error) {
		super.onFailure(error);
		// Example: a 401 reply reaches the listener as onFailSendIdCall(401). The null check keeps
		// an error without a response from throwing here.
		listener.onFailSendIdCall(error.getResponse() != null ? error.getResponse().getStatus() : 0);
	}

	@Override
	public void call() {
		super.call();
		restClient.getAPIService().getMessage(token, params, this);
	}

	public GCMSendIdApiCall setParams(String token, Devices params, OnFinishGCMSendIdCall listener){
		this.token = token;
		this.params = params;
		this.listener = listener;
		return this;
	}


	public GCMSendIdApiCall(String callTag) {
		super(callTag);
	}

}
