/*
 * Uses the same "id" and "type" keys as Device plus a "token" key; all three are set through the
 * constructor, and there are getters but no setters.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class Devices {
    @SerializedName("id")
    private String deviceId;
    @SerializedName("type")
    private String deviceType;
    @SerializedName("token")
    private String token;

    public Devices(String deviceId, String deviceType, String token) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getToken() {
        return token;
    }
}
