// Stand-in for Google Play services' LatLngBounds: a box between two corners.
package com.google.android.gms.maps.model;

/**
 * The box from southwest to northeast.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Rejects a southwest corner north of the northeast one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
