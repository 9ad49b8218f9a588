/*
 * Gson response body exposing the "message" text through getProfileUserMessage, set either by Gson
 * or by the constructor.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class ProfileUserResponse {
    @SerializedName("message")
    private String message;

    public String getProfileUserMessage() {
        return message;
    }

    public ProfileUserResponse(String message) {
        this.message = message;
    }
}
