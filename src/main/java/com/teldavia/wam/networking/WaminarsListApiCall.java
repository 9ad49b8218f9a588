/*
 * Requests one page of waminars under an access token and reports the total count and that page's
 * items to a listener. setParams stores the token, limit, page and listener. call() sends them,
 * together with the order constant, through the inherited rest client with this object as
 * callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.model.WaminarsList;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class WaminarsListApiCall extends BasicAPICall<WaminarsList> {

    private int limit;
    private int page;
    private String token;
    /**
     * Sent as the order argument of every request; setParams cannot change it.
     */
    private final String order="DESC";
    private OnFinishListWaminarsCall listener;

    public WaminarsListApiCall(String callTag) {
        super(callTag);
        Log.d("ListUsersApiCall", "true");

    }
    /**
     * limit and page are forwarded unchanged, so any paging arithmetic belongs to the caller.
     * Returns this for chaining.
     */
    public WaminarsListApiCall setParams(String token, int limit, int page, OnFinishListWaminarsCall listener){
        this.limit=limit;
        this.token=token;
        this.page=page;
        this.listener=listener;
        return this;
    }

    @Override
    public void onSuccess(WaminarsList waminarsList, Response response){
        Log.d("WaminarsList", "ListWaminars: size " + waminarsList.getWaminars().size());
        listener.onFinishListWaminarsCall(waminarsList.getTotal(),waminarsList.getWaminars());
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void onFailure(RetrofitError error) {
        Log.d("WaminarsList","Api call error ListWaminars");
        // Only the base class handles failure, since the listener has no failure method.
        super.onFailure(error);

    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().getWaminarsList(token,limit,page,order, this);
    }


    public interface OnFinishListWaminarsCall extends  BasicAPICallListener{
            void onFinishListWaminarsCall(int total, ArrayList<Waminar> waminars);
    }
}
