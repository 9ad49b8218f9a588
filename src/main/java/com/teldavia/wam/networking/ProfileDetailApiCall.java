/*
 * Fetches one user's profile by uuid and passes the User to a listener. setParams stores the
 * token, the parameter object holding the uuid, and the listener. call() reads the uuid from that
 * object and requests the detail through the inherited rest client with this object as callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.DetailUserParam;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class ProfileDetailApiCall extends BasicAPICall<User> {

    private OnFinishProfileDetailCall listener;
    private DetailUserParam userParam;
    private String token;

    public ProfileDetailApiCall(String tag) {
        super(tag);
    }

    public ProfileDetailApiCall setParams(String token, DetailUserParam userParam, OnFinishProfileDetailCall listener) {
        this.userParam = userParam;
        this.listener = listener;
        this.token = token;
        return this;
    }


    @Override
    protected void onSuccess(User user, Response response) {

        Log.d("getUserDetails", "Api call OK");
        Log.d("getUserDetails", "response body "+ response.getBody());
        Log.d("getUserDetails", "response "+ response.getStatus());
        // The user must be non-null, since its fields are read for logging before the listener
        // check.
        Log.d("getUserDetails","user name: "+user.getFirstName());
        Log.d("getUserDetails","user viewed: "+user.isViewed());

        // A null listener is allowed here; the result is then logged and dropped.
        if (listener != null) {
            listener.onFinishGetProfilenCall(user);
        }


    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().getUserDetail(token,userParam.getUuid(), this);
    }

    public interface OnFinishProfileDetailCall extends  BasicAPICallListener {
        void onFinishGetProfilenCall(User user);
        void onFailGetProfileCall();
    }
}
