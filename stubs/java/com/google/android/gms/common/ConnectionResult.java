// Stand-in for Google Play services' ConnectionResult: the reason a client failed to connect.
// The stand-in client never fails, so nothing is ever built from it.
package com.google.android.gms.common;

/**
 * Passed to GoogleApiClient.OnConnectionFailedListener.
 */
public class ConnectionResult {
}
