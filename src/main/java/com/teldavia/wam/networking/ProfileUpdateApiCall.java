/*
 * Sends an edited User to the server under an access token and passes the server's profile message
 * to a listener. setParams stores the token, user and listener. call() logs the description and
 * submits the user through the inherited rest client's getResponse method with this object as
 * callback, and onSuccess forwards the response's message string.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.ProfileUserResponse;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class ProfileUpdateApiCall extends BasicAPICall<ProfileUserResponse> {
    private OnFinishProfileUpdateCall listener;
    private String token;
    private User user;

    public ProfileUpdateApiCall(String tag) {
        super(tag);
    }

    /**
     * Must precede call(), which dereferences the stored user. Returns this for chaining.
     */
    public ProfileUpdateApiCall setParams(String token, User user, OnFinishProfileUpdateCall listener) {
        this.token = token;
        this.user = user;
        this.listener = listener;
        return this;
    }

    @Override
    public void onSuccess(ProfileUserResponse profileUserResponse, Response response) {

        Log.d("ProfileSetupActivity", "Response updateProfile " + response.getBody());
        Log.d("ProfileSetupActivity", "Response updateProfile " + response.getStatus());
        Log.d("ProfileSetupActivity", "Response updateProfile " + response.getHeaders());

         // There is no null check here, so a listener must have been set or this line throws.
         listener.onFinishProfileUpdateCall(profileUserResponse.getProfileUserMessage());
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();
        Log.d("ProfileUpdateApiCall", "updateProfile " + user.getDescription());
        restClient.getAPIService().getResponse(token, user, this);
    }

    public interface OnFinishProfileUpdateCall extends BasicAPICallListener {
        void onFinishProfileUpdateCall(String message);
        void onFailProfileUpdateCall();
    }
}
