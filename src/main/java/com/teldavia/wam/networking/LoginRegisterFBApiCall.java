/*
 * Sends Facebook login data to the server and tells a listener whether the account is new,
 * returning or incomplete. setParams stores the login parameters and listener, and call() posts
 * them through the inherited rest client with this object as callback. onSuccess then picks the
 * listener method from the HTTP status.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.LoginResponse;
import com.teldavia.wam.networking.model.LoginUserParams;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class LoginRegisterFBApiCall extends BasicAPICall<LoginResponse> {

    private OnFinishLoginCall listener;
    private LoginUserParams user;

    public LoginRegisterFBApiCall(String callTag) {
        super(callTag);
    }

    /**
     * Call before call(). Returns this for chaining.
     */
    public LoginRegisterFBApiCall setParams(LoginUserParams user, OnFinishLoginCall listener) {
        this.user = user;
        this.listener = listener;
        return this;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse, Response response) {
        Log.d("LoginFB", "Api call OK");
        // The response must carry a user, since its first name is read before the switch.
        Log.d("LoginFB","json return "+loginResponse.getUser().getFirstName());

        // The status picks the callback: 201 goes to onNewUser, 200 to onFinishLogin and 202 to
        // onIncompleteUser, each with the returned user and token. Any other success status
        // notifies nobody.
        switch (response.getStatus()) {
            case 201: // New User
                listener.onNewUser(loginResponse.getUser(),loginResponse.getToken());
                break;
            case 200: // Returning User
                listener.onFinishLogin(loginResponse.getUser(),loginResponse.getToken());
                break;
            case 202: // New Incomplete user
                listener.onIncompleteUser(loginResponse.getUser(),loginResponse.getToken());
                break;
        }
    }



    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().loginUser(user, this);
    }

    public interface OnFinishLoginCall extends BasicAPICallListener {
        void onFinishLogin(User user, String token);
        void onNewUser(User user, String token);
        void onIncompleteUser(User user, String token);

    }
}
