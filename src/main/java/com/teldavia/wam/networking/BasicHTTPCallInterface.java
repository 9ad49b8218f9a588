/*
 * Contract for tagged HTTP calls that can be started and cancelled.
 */
package com.teldavia.wam.networking;

public interface BasicHTTPCallInterface {

	public void setTag(String tag);
	public void call();
	public void cancel();
}
