/*
 * Fetches the tag list, which needs no token or query values, and passes the tags to the listener.
 * setParams sets only the listener, and it must be set before the reply arrives, since onSuccess
 * calls it directly.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.TagsList;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.ArrayList;

import retrofit.client.Response;

public class ListTagsApiCall extends BasicAPICall<TagsList> {

	public interface OnFinishListTagsCallListener extends BasicAPICallListener{
		public void onFinishListTagsCall(ArrayList<String> tags);
	}

	private OnFinishListTagsCallListener listener;

	@Override
	public void onSuccess(TagsList tagsLists, Response response) {
		listener.onFinishListTagsCall(tagsLists.getTags());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void call() {
		super.call();
		restClient.getAPIService().getTags(this);
	}
	public ListTagsApiCall setParams(OnFinishListTagsCallListener listener){
		this.listener = listener;
		return this;
	}

	public ListTagsApiCall(String callTag) {
		super(callTag);
	}
}
