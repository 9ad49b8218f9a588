package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of sending a chat message: its text and the receiver's uuid.
 */
public class ChatMessageToSend {

    @SerializedName("text")
    private String message;

    @SerializedName("receiver")
    private String receiver;

    public ChatMessageToSend(String message, String receiver) {
        this.message = message;
        this.receiver = receiver;
    }
}
