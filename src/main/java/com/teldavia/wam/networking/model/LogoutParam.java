/*
 * Logout request body carrying the device UUID under the "deviceUUID" key; it has no setter, so
 * the value is fixed at construction.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class LogoutParam {
    @SerializedName("deviceUUID")
    private String deviceUUID;

    public LogoutParam(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }
}
