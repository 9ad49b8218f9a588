package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.model.ConversationReduced;

import java.util.ArrayList;

/**
 * One page of the user's conversations, each with the other user and its last message.
 */
public class GetConversationsResponse {

    @SerializedName("conversations")
    private ArrayList<ConversationReduced> conversations;

    public ArrayList<ConversationReduced> getConversations() {
        return conversations;
    }
}
