// Stand-in for Google Play services' PlaceFilter: an empty filter, which lets every place through.
package com.google.android.gms.location.places;

/**
 * Filter for place lookups.
 */
public class PlaceFilter {
}
