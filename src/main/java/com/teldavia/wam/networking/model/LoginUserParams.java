/*
 * Login request body pairing a Device, serialized as a nested "device" object, with the token
 * under "fb_token"; fill it through the constructor, or through the setters after the empty
 * constructor.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class LoginUserParams {
    @SerializedName("device")
    private Device device;
    @SerializedName("fb_token")
    private String fbToken;

    /**
     * Leaves both fields null, and Gson's default settings omit null fields, so set them before
     * sending.
     */
    public LoginUserParams() {
    }

    public LoginUserParams(Device device, String fbToken) {
        this.device = device;
        this.fbToken = fbToken;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getFbToken() {
        return fbToken;
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }
}
