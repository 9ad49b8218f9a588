/*
 * Fetches suggested users for the holder of an access token and passes the list to a listener.
 * setParams stores the token and listener. call() requests the suggestions through the inherited
 * rest client with this object as callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.UserList;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SuggestedUsersApiCall extends BasicAPICall<UserList> {

    private SuggestedUsersApiCall.OnFinishSuggestedUsersApiCallListener listener;
    private String token;

    public SuggestedUsersApiCall(String callTag) {
        super(callTag);
    }

    public SuggestedUsersApiCall setParams(String token, SuggestedUsersApiCall.OnFinishSuggestedUsersApiCallListener listener){
        this.listener=listener;
        this.token=token;
        return this;
    }


    @Override
    protected void onSuccess(UserList result, Response response) {
        // A null listener is tolerated. Only the users are forwarded, not the total that the
        // UserList also carries.
        if(listener!=null) {
            listener.onFinishSuggestedUsersApiCall(result.getUsers());
        }
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    protected void onFailure(RetrofitError error) {
        // Errors are logged and then left to the base class, since the listener declares only a
        // success method.
        Log.d("SuggestedUsersApiCall", error.toString());
        super.onFailure(error);
    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().getSuggestions(token,this);
    }


    public interface OnFinishSuggestedUsersApiCallListener extends BasicAPICallListener {
        void onFinishSuggestedUsersApiCall(List<User> users);
    }
}
