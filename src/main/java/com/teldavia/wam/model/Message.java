package com.teldavia.wam.model;

import java.util.Date;

/**
 * A chat message as the chat room shows it: its text, when it was written, and whether the local
 * user wrote it.
 */
public class Message {

    private String message;
    private Date date;
    private boolean isMe;
    private long id;

    public Message(String message, Date date, boolean isMe, long id) {
        this.message = message;
        this.date = date;
        this.isMe = isMe;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public Date getDate() {
        return date;
    }

    public boolean isMe() {
        return isMe;
    }

    public long getId() {
        return id;
    }
}
