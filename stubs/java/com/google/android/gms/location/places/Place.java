// Stand-in for Google Play services' Place: the place types the app filters on.
package com.google.android.gms.location.places;

/**
 * Kinds of place.
 */
public interface Place {

    int TYPE_ADMINISTRATIVE_AREA_LEVEL_1 = 1;
    int TYPE_ADMINISTRATIVE_AREA_LEVEL_2 = 2;
    int TYPE_LOCALITY = 3;
}
