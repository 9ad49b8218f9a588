/*
 * Holds one tag: a text value tied to a user through userId, with a row id that stays null until
 * TagDao inserts the tag.
 */
package com.teldavia.wam.dao;

/**
 * Entity mapped to table "TAG": one tag of a stored user.
 */
public class Tag {

    private Long id;
    private String value;
    /**
     * Key of the owning User; TagDao._queryUser_Tags selects tags by this value.
     */
    private String userId;

    public Tag(Long id, String value, String userId) {
        this.id = id;
        this.value = value;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
