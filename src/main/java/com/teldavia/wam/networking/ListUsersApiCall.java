/*
 * Lists users that match tags, one page at a time, and passes the total (as a String) and the
 * users to the listener. call() reads limit, page and tags from the ListUsersParams object when it
 * sends, so setParams must run first. A failure is logged, handed to super.onFailure, and then
 * reported through onFailUserListCall without any error details.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.UserList;
import com.teldavia.wam.networking.model.ListUsersParams;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListUsersApiCall extends BasicAPICall<UserList> {

	public interface OnFinishListUsersCall extends BasicAPICallListener{
		public void onFinishListUsersCall(String total, List<User> users);
		public void onFailUserListCall();
	}

	private ListUsersParams params;
	private OnFinishListUsersCall listener;
	private String token;
	public ListUsersApiCall(String callTag) {
		super(callTag);
		Log.d("ListUsersApiCall", "true");
	}

	public ListUsersApiCall setParams(String token, ListUsersParams params, OnFinishListUsersCall listener){
		this.params = params;
		this.listener = listener;
		this.token = token;
		return this;
	}

	@Override
	public void onSuccess(UserList userList, Response response) {
		listener.onFinishListUsersCall(userList.getTotal(), userList.getUsers());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void onFailure(RetrofitError error) {
		Log.d("ListUsersApiCall", "Api call error");
		super.onFailure(error);
		// Runs after super.onFailure, so the base handling is done before the listener hears of
		// the failure.
		listener.onFailUserListCall();
	}

	@Override
	public void call() {
		super.call();
		// params must be non-null. Its values are read at this moment, so changes made to it
		// afterwards do not affect this request.
		restClient.getAPIService().listUsers(token, params.getLimit(), params.getPage(), params.getTags(), this);
	}
}
