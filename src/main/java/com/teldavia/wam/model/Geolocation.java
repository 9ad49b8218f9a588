package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a user or a post is: the place name and the distance in metres from the one who asked.
 * Both keys may be missing, so both stay nullable.
 */
public class Geolocation implements Serializable {

    @SerializedName("distance")
    private Integer distance;

    @SerializedName("name")
    private String name;

    public Geolocation(Integer distance, String name) {
        this.distance = distance;
        this.name = name;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }
}
