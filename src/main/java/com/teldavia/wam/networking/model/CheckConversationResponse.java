/*
 * Gson response body carrying the conversation id read from the "conversation" key.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class CheckConversationResponse {

    /**
     * Stays 0 when the key is missing, because Gson keeps the field initializer.
     */
    @SerializedName("conversation")
    int conversationId = 0;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }
}
