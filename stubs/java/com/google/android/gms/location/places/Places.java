// Stand-in for Google Play services' Places: the handles of the Places API.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * GEO_DATA_API is added to a GoogleApiClient; GeoDataApi runs the lookups.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
