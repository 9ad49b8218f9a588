/*
 * Uploads the user's latitude and longitude to the server and notifies a listener once the upload
 * succeeds. setParams packs the coordinates into a Location straight away. call() sends that
 * Location with the token through the inherited rest client, so it uses the values given when
 * setParams ran.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.Location;
import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetUserLocationApiCall extends BasicAPICall<Message>{

    private OnFinishSetUserLocationApiCallListener listener;
    private Location location;
    private String token;

    public SetUserLocationApiCall(String callTag) {
        super(callTag);
    }

    public SetUserLocationApiCall setParams(String accessToken, double latitude, double longitude, OnFinishSetUserLocationApiCallListener listener){
        this.listener=listener;
        this.location= new Location(latitude,longitude);
        this.token=accessToken;
        return this;
    }

    @Override
    public void onSuccess(Message msg, Response response) {
        // The returned Message is ignored; the listener only learns that the update went through.
        listener.onFinishSetUserLocationApiCall();
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void onFailure(RetrofitError error) {
        Log.d("SetUserLocationApiCall", error.toString());
        super.onFailure(error);
    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().setLocation(token,location,this);
    }


    public interface OnFinishSetUserLocationApiCallListener extends BasicAPICallListener {
        void onFinishSetUserLocationApiCall();
    }
}
