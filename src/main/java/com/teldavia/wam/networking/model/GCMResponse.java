/*
 * Gson response body exposing the server's "message" text through getGCMMessage.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class GCMResponse {
    @SerializedName("message")
    private String message;

    public String getGCMMessage() {
        return message;
    }

    public GCMResponse(String message) {
        this.message = message;
    }
}
