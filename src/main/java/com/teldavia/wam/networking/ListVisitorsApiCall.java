/*
 * Requests one page of visitors for the user holding an access token, and reports the total and
 * the users to a listener. A caller creates it with a tag, calls setParams with the token, paging
 * parameters and listener, and then calls call(). call() sends the request through the inherited
 * rest client, with this object as the asynchronous callback. On success the total and user list
 * go to the listener; on failure the base handling runs first and then the listener's failure
 * method.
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

public class ListVisitorsApiCall extends BasicAPICall<UserList> {

    private OnFinishListVisitorsCall listener;
    private ListUsersParams params;
    private String tokenAccess;

    public ListVisitorsApiCall(String callTag) {
        super(callTag);
        Log.d("ListUsersApiCall", "true");
    }

    /**
     * Must run before call(), which reads the token and params stored here. Returns this so the
     * two calls can be chained.
     */
    public ListVisitorsApiCall setParams(String token, ListUsersParams params, OnFinishListVisitorsCall listener) {
        this.listener = listener;
        this.params = params;
        this.tokenAccess = token;
        return this;
    }

    @Override
    public void onSuccess(UserList userList, Response response) {

        Log.d("ListVisitorsApiCall", "List: size " + userList.getUsers().size());
        listener.onFinishListVisitorsCall(userList.getTotal(), userList.getUsers());
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void onFailure(RetrofitError error) {
        Log.d("ListVisitorsApiCall","Api call error");
        super.onFailure(error);
        listener.onFailListVisitorsCall();
    }

    @Override
    public void call() {
        super.call();
        Log.d("RequestVisitorsList", "Intermediate Class api call");
        restClient.getAPIService().getListVisitors(tokenAccess, params.getLimit(), params.getPage(), this);
    }

    public interface OnFinishListVisitorsCall extends BasicAPICallListener {
        void onFinishListVisitorsCall(String total, List<User> userList);

        void onFailListVisitorsCall();
    }
}
