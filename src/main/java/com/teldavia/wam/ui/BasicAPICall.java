/*
 * Base class for API calls that gives each instance its own RestClient at construction. It
 * requires subclasses' call() overrides to run this check first, so a cancelled callback is never
 * called again.
 */
package com.teldavia.wam.ui;

import android.support.annotation.CallSuper;

import com.teldavia.wam.networking.BasicHTTPCallInterface;
import com.teldavia.wam.networking.RestClient;

public abstract class BasicAPICall<ResponseType> extends BasicAPICallback<ResponseType> implements BasicHTTPCallInterface {

    protected RestClient restClient;

    public BasicAPICall(String callTag) {
        super(callTag);
        restClient = new RestClient();
    }

    @Override
    @CallSuper
    public void call() {
        // Calling a cancelled callback throws here, which stops the subclass request before it
        // starts.
        if (isCancelled()) {
            throw new RuntimeException("Trying to call a cancelled callback");
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
