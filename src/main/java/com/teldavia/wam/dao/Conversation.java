package com.teldavia.wam.dao;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "CONVERSATION": a chat with another user, kept with the server's id.
 */
public class Conversation {

    private Long id;
    private String userId;
    private boolean viewed;
    private java.util.Date lastMessageDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private User user;
    private String user__resolvedKey;

    private List<Message> messages;

    public Conversation() {
    }

    public Conversation(Long id, String userId, boolean viewed, java.util.Date lastMessageDate) {
        this.id = id;
        this.userId = userId;
        this.viewed = viewed;
        this.lastMessageDate = lastMessageDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public java.util.Date getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(java.util.Date lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        String __key = this.userId;
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Message> getMessages() {
        if (messages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            List<Message> messagesNew = targetDao._queryConversation_Messages(id);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

}
