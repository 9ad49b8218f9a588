package com.teldavia.wam.networking;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every instance adds itself to a shared static list when constructed. It leaves the list on
 * cancel(), on finish(), or through cancelAll with a matching tag.
 */
public abstract class BasicHTTPCallback<ResponseType> implements Callback<ResponseType> {

	/**
	 * Guarded by the BasicHTTPCallback.class monitor. It keeps each callback reachable until
	 * removed.
	 */
	private static final List<BasicHTTPCallback> currentHTTPCallbacks = new ArrayList<>();
	private boolean cancelled = false;
	private String tag;


	/**
	 * Basic HTTPCall constructor.
	 * @param tag tag for this instance. Will allow the cancellation of all callbacks
	 *            with a specific tag.
	 */
	public BasicHTTPCallback(String tag){
		this.tag = tag;
		add(this);
	}

	public void setTag(String tag){
		this.tag = tag;
	}
	/**
	 * @hide
	 * On notifyOfFailure (error).
	 * @param error RetrofitError
	 * @see retrofit.RetrofitError
	 */
	protected abstract void onFailure(RetrofitError error);


	/**
	 * @hide
	 * On notifyOfSuccess (responseType, response).
	 * @param responseType the response.
	 * @param response Response.
	 */
	protected abstract void onSuccess(ResponseType responseType, Response response);


	public boolean isCancelled(){
		return cancelled;
	}

	/**
	 * Cancel the callback. Success and Failure will not be notified.
	 */
	public void cancel(){
		// Takes the same class lock as success and failure, so a cancel cannot interleave with
		// delivery of a result.
		synchronized (BasicHTTPCallback.class){
			cancelled = true;
			remove(this);
		}
	}

	/**
	 * Marks the instance cancelled as well as removing it, so a second delivery goes to
	 * onCancelled, not onSuccess.
	 */
	protected void finish(){
		synchronized (BasicHTTPCallback.class){
			cancelled = true;
			remove(this);
		}
	}

	/**
	 * Static synchronized locks BasicHTTPCallback.class, the monitor cancel and finish already
	 * hold, so the nested call just reenters.
	 */
	private static synchronized void add(BasicHTTPCallback basicHTTPCall){
		currentHTTPCallbacks.add(basicHTTPCall);
	}

	private static synchronized void remove(BasicHTTPCallback basicHTTPCall){
		currentHTTPCallbacks.remove(basicHTTPCall);
	}
	public static final synchronized void cancelAll(@NonNull String tag){
		Iterator<BasicHTTPCallback> it = currentHTTPCallbacks.iterator();
		while(it.hasNext()){
			BasicHTTPCallback callback = it.next();
			// Callbacks whose tag is null never match; a null argument would throw here.
			if(tag.equals(callback.tag)){
				callback.cancelled = true;
				// Removal through the iterator avoids ConcurrentModificationException while
				// deleting inside the loop.
				it.remove();
			}
		}
	}


	protected void onCancelled(){
		// to override
	}

	/**
	 * Callback's success method.
	 * @param responseType ResponseType to use.
	 * @param response Response object.
	 * @see retrofit.client.Response
	 */
	@Override
	public void success(ResponseType responseType, Response response) {
		synchronized (BasicHTTPCallback.class){
			// A cancelled or already finished callback only gets onCancelled, so onSuccess or
			// onFailure runs at most once.
			if(isCancelled()){
				onCancelled();
				return;
			}
			onSuccess(responseType,response);
			finish();
		}
	}

	/**
	 * Callback's failure method.
	 * @param error RetrofitError.
	 * @see retrofit.RetrofitError
	 */
	@Override
	public void failure(RetrofitError error) {
		synchronized (BasicHTTPCallback.class){
			if(isCancelled()){
				onCancelled();
				return;
			}
			onFailure(error);
			finish();
		}
	}

}
