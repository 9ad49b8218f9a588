package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The messages of one conversation, all of them or one page.
 */
public class ConversationResponse {

    @SerializedName("messages")
    private ArrayList<ChatMessage> messages;

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }
}
