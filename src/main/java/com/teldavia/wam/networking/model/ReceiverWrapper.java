package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body that asks for the conversation with one user, named by uuid.
 */
public class ReceiverWrapper {

    @SerializedName("receiver")
    private String receiver;

    public ReceiverWrapper(String receiver) {
        this.receiver = receiver;
    }
}
