package com.teldavia.wam.dao;

/**
 * Entity mapped to table "MESSAGE": a chat message of a stored conversation. Messages from the
 * server keep the server's id; one sent from the device gets the next row id.
 */
public class Message {

    private Long id;
    private String text;
    private long conversationId;
    private String sender;
    private java.util.Date createdAt;

    public Message() {
    }

    public Message(Long id, String text, long conversationId, String sender, java.util.Date createdAt) {
        this.id = id;
        this.text = text;
        this.conversationId = conversationId;
        this.sender = sender;
        this.createdAt = createdAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

}
