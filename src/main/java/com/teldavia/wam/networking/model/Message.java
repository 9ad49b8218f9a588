package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer that holds only the "message" key. Sending a chat message answers the new message's id
 * in it.
 */
public class Message {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
