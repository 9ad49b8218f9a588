/*
 * Logs a user out on the server by sending the token and logout parameters, and hands the server's
 * message to a listener. setParams must run before call(), which issues the request through the
 * inherited rest client with this object as callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.LogoutParam;
import com.teldavia.wam.networking.model.MessageResponse;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class LogoutApiCall extends BasicAPICall<MessageResponse> {

    private LogoutParam logoutParam;
    private OnFinishLogoutCall listener;
    private String token;

    public LogoutApiCall(String callTag) {
        super(callTag);
    }

    /**
     * Stores the values that call() reads. Returns this so setParams and call can be chained.
     */
    public LogoutApiCall setParams(String token,LogoutParam logoutParam, OnFinishLogoutCall listener) {
        this.logoutParam = logoutParam;
        this.listener = listener;
        this.token=token;
        return this;
    }

    @Override
    public void call() {
        super.call();

        restClient.getAPIService().logout(token,logoutParam, this);
    }

    @Override
    protected void onSuccess(MessageResponse result, Response response) {
        Log.d("Logout", "Api call OK");

        // Only status 200 reaches onFinishLogout; any other success status is dropped without a
        // callback.
        switch (response.getStatus()) {
            case 200:
                listener.onFinishLogout(result);
                break;

        }
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    public interface OnFinishLogoutCall extends BasicAPICallListener {
        void onFinishLogout(MessageResponse result);

    }
}
