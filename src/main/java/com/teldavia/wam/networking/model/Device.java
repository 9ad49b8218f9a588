/*
 * Nested login request part, written under "device" in LoginUserParams, that sends the device id
 * and type as "id" and "type".
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class Device {
    @SerializedName("id")
    private String deviceId;
    @SerializedName("type")
    private String deviceType;

    public Device(String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }
}
