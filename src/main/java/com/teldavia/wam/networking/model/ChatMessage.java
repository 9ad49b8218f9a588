package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message as the server sends it. The sender is the writer's uuid and createdAt is in
 * seconds, as in the push that announces a new message.
 */
public class ChatMessage {

    @SerializedName("id")
    private long id;

    @SerializedName("text")
    private String text;

    @SerializedName("sender")
    private String sender;

    @SerializedName("createdAt")
    private long createdAt;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
