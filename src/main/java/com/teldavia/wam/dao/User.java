package com.teldavia.wam.dao;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "USER": a user kept on the device for the chat and the profiles. The key
 * is the user's uuid.
 */
public class User {

    /** Not-null value. */
    private String id;
    private String name;
    private String last_name;
    private String image;
    private String cover;
    private String location;
    private String description;
    private String who_i_am;
    private String what_i_want;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Tag> tags;

    public User() {
    }

    public User(String id, String name, String last_name, String image, String cover, String location, String description, String who_i_am, String what_i_want) {
        this.id = id;
        this.name = name;
        this.last_name = last_name;
        this.image = image;
        this.cover = cover;
        this.location = location;
        this.description = description;
        this.who_i_am = who_i_am;
        this.what_i_want = what_i_want;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWho_i_am() {
        return who_i_am;
    }

    public void setWho_i_am(String who_i_am) {
        this.who_i_am = who_i_am;
    }

    public String getWhat_i_want() {
        return what_i_want;
    }

    public void setWhat_i_want(String what_i_want) {
        this.what_i_want = what_i_want;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Tag> getTags() {
        if (tags == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TagDao targetDao = daoSession.getTagDao();
            List<Tag> tagsNew = targetDao._queryUser_Tags(id);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

}
