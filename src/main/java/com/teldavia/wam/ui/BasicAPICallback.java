/*
 * Adapts Retrofit callbacks into BasicAPICallListener notifications chosen by HTTP status. On
 * failure, a cancelled call only gets onCancelled(). Otherwise 487 and 401 go to onUserBanned and
 * onNoPermission, a missing response goes to onConnectionError, and then onFailure() handles 400,
 * 404 and 500 before finish(). The entry points are final, so subclasses customize through
 * onSuccess, onFailure and getListener.
 */
package com.teldavia.wam.ui;

import android.util.Log;

import com.teldavia.wam.networking.BasicHTTPCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BasicAPICallback<ResponseType> extends BasicHTTPCallback<ResponseType> {

    /**
     * Holds the last failure's HTTP status. It is 0 before any failure or when no response
     * arrived.
     */
    protected int codeStatus = 0;

    public BasicAPICallback(String tag) {
        super(tag);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        BasicAPICallListener basicAPICallListener = getListener();

        if (basicAPICallListener != null) {
            // getResponse() is null when no HTTP response arrived; failure() has already reported
            // that case as a connection error.
            codeStatus = error.getResponse() != null ? error.getResponse().getStatus() : 0;

            // For example, a 404 response calls onResourceNoExist. A 401 or 487 matches no case
            // here, because failure() already reported it.
            if (codeStatus > 0) {

                switch (codeStatus) {
                    case 400:
                        basicAPICallListener.onBadRequest();
                        break;
                    case 404:
                        basicAPICallListener.onResourceNoExist();
                        break;
                    case 500:
                        basicAPICallListener.onInternalServerError();
                        break;
                }
            }

        }
    }

    @Override
    public final void success(ResponseType t, Response response) {
        super.success(t, response);
    }

    @Override
    public final void failure(RetrofitError error) {
        // The lock is the shared class object, so failures from all callbacks are handled one at a
        // time.
        synchronized (BasicHTTPCallback.class) {

            BasicAPICallListener basicAPICallListener = getListener();

            // A cancelled call skips the listener, onFailure and finish().
            if (isCancelled()) {
                onCancelled();
            } else {
                if (error.getResponse() != null) {
                    codeStatus = error.getResponse().getStatus();

                    switch (codeStatus) {
                        case 487:
                            Log.d("Networking", "HTTP 403: User Banned" + "\n" + Log.getStackTraceString(error));
                            if (basicAPICallListener != null) {
                                basicAPICallListener.onUserBanned();
                            }
                            break;

                        case 401:
                            Log.d("Networking", "HTTP 401: No Permission" + "\n" + Log.getStackTraceString(error));
                            if (basicAPICallListener != null) {
                                basicAPICallListener.onNoPermission();
                            }
                            break;

                        default:
                            break;
                    }
                }else{
                    if (basicAPICallListener != null) {
                        basicAPICallListener.onConnectionError();
                    }
                }

                // This runs for every failure that was not cancelled. A subclass override that
                // skips super loses the 400, 404 and 500 mapping.
                onFailure(error);
                finish();
            }
        }
    }

    @Override
    protected abstract void onSuccess(ResponseType result, Response response);

    /**
     * The result may be null, and every use in this class checks for it.
     */
    protected abstract BasicAPICallListener getListener();
}
