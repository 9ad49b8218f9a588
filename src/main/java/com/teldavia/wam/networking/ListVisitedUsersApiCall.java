/*
 * Sends a paged request to the visited-users endpoint, taking the token, limit and page from a
 * single ListVisitedUsersParams object. It passes the total and the users to the listener. A
 * failure is logged with the error text, passed to super.onFailure, and then reported through
 * onFailUserListCall.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.UserList;
import com.teldavia.wam.networking.model.ListVisitedUsersParams;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListVisitedUsersApiCall extends BasicAPICall<UserList> {

	public interface OnFinishVisitedListUsersCall extends BasicAPICallListener{
		public void onFinishListUsersCall(String total, List<User> users);
		public void onFailUserListCall();
	}


	private OnFinishVisitedListUsersCall listener;
	private ListVisitedUsersParams params;

	/**
	 * @param callTag tag for this instance. Will allow the cancellation of all callbacks
	 *                with a specific tag.
	 */
	public ListVisitedUsersApiCall(String callTag) {
		super(callTag);
	}

	/**
	 * Keeps a reference to params, so later changes to it affect the next call().
	 */
	public ListVisitedUsersApiCall setParams(ListVisitedUsersParams params,
	                                         OnFinishVisitedListUsersCall listener){
		this.listener = listener;
		this.params = params;
		return this;
	}

	@Override
	public void onSuccess(UserList userList, Response response) {
		// total arrives as a String from UserList and is passed on without parsing.
		listener.onFinishListUsersCall(userList.getTotal(), userList.getUsers());
	}

	@Override
	protected BasicAPICallListener getListener() {
		return listener;
	}

	@Override
	public void onFailure(RetrofitError error) {
		Log.d("NotificationsVisited", "failure: " + error.toString());
		super.onFailure(error);
		listener.onFailUserListCall();
	}

	@Override
	public void call() {
		super.call();
		// All three values are read here, so the token must already be inside params; setParams
		// stores no separate token.
		restClient.getAPIService().listVisitedUsers(params.getToken(), params.getLimit(), params.getPage(), this);
	}
}
