// Stand-in for Google Play services' Api: names a service a GoogleApiClient is built for.
package com.google.android.gms.common.api;

/**
 * A service handle such as Places.GEO_DATA_API; the stand-in client needs nothing from it.
 */
public final class Api {
}
