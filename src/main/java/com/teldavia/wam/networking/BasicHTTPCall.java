/*
 * Adds a call() entry point on top of the tag-based callback base: subclasses start their request
 * in call() after the super check. The final success and failure overrides stop subclasses from
 * skipping the cancellation guard in the base.
 */
package com.teldavia.wam.networking;

import android.support.annotation.CallSuper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BasicHTTPCall<ResponseType> extends BasicHTTPCallback<ResponseType> implements BasicHTTPCallInterface{


	public BasicHTTPCall(String tag){
		super(tag);
	}

	@CallSuper
	@Override
	public void call(){
		// finish() sets the same cancelled flag after a reply is handled. So calling call() again
		// on a completed instance throws as well, not only after cancel() or cancelAll().
		if(isCancelled())
			throw new RuntimeException("Trying to call a cancelled callback");
	}

	@Override
	public final void success(ResponseType responseType, Response response) {
		super.success(responseType, response);
	}

	@Override
	public final void failure(RetrofitError error) {
		super.failure(error);
	}

}
