package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the user location update: the device's coordinates in degrees.
 */
public class Location {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
