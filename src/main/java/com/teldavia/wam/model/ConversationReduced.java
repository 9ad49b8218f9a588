package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.networking.model.ChatMessage;

/**
 * One row of the chat list: the other user, the last message and whether the local user has read
 * it. Built from the server's conversation list or from the local database.
 */
public class ConversationReduced {

    @SerializedName("id")
    private long id;

    @SerializedName("user")
    private User user;

    /**
     * Null for a stored conversation that has no message yet.
     */
    @SerializedName("last_message")
    private ChatMessage lastMessage;

    @SerializedName("viewed")
    private boolean viewed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
