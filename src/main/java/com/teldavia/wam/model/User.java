package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.networking.model.SocialInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it, and the body of the profile update. An update is built from a
 * new User with only the changed fields set; Gson leaves null fields out, so nothing else is sent.
 * For that reason the flags and the visit time are boxed too, and their getters read a missing
 * value as false or 0.
 */
public class User implements Serializable {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Image URLs. In an update they carry the new image, or "" to remove it.
     */
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("cover")
    private String cover;

    @SerializedName("email")
    private String email;

    @SerializedName("banned")
    private Boolean banned;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * The place the user typed in the profile.
     */
    @SerializedName("location")
    private String location;

    /**
     * The place the server found from the user's coordinates, and the distance to it from the one
     * who asked.
     */
    @SerializedName("geolocation")
    private Geolocation geolocation;

    @SerializedName("description")
    private String description;

    @SerializedName("who_i_am")
    private String whoIam;

    @SerializedName("what_i_want")
    private String whatIwant;

    @SerializedName("social_info")
    private SocialInfo socialInfo;

    /**
     * Only in the visitors list: whether the visit has been seen already.
     */
    @SerializedName("viewed")
    private Boolean viewed;

    /**
     * Only in the visit lists: when the visit happened, in seconds.
     */
    @SerializedName("visited_at")
    private Long visitedAt;

    public User() {
    }

    public User(String uuid, String lastName, String firstName, String location, String avatar, String cover, String email, boolean viewed, long visitedAt, List<String> tags, String description, String whoIam, String whatIwant) {
        this.uuid = uuid;
        this.lastName = lastName;
        this.firstName = firstName;
        this.location = location;
        this.avatar = avatar;
        this.cover = cover;
        this.email = email;
        this.viewed = viewed;
        this.visitedAt = visitedAt;
        this.tags = tags;
        this.description = description;
        this.whoIam = whoIam;
        this.whatIwant = whatIwant;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isBanned() {
        return banned != null && banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Geolocation getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }

    /**
     * Null when the server sent no geolocation or no distance.
     */
    public Integer getGeolocationDistance() {
        return geolocation != null ? geolocation.getDistance() : null;
    }

    /**
     * Null when the server sent no geolocation or no place name.
     */
    public String getGeolocationName() {
        return geolocation != null ? geolocation.getName() : null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWhoIam() {
        return whoIam;
    }

    public void setWhoIam(String whoIam) {
        this.whoIam = whoIam;
    }

    public String getWhatIwant() {
        return whatIwant;
    }

    public void setWhatIwant(String whatIwant) {
        this.whatIwant = whatIwant;
    }

    public SocialInfo getSocialInfo() {
        return socialInfo;
    }

    public void setSocialInfo(SocialInfo socialInfo) {
        this.socialInfo = socialInfo;
    }

    public boolean isViewed() {
        return viewed != null && viewed;
    }

    public long getVisitedAt() {
        return visitedAt != null ? visitedAt : 0;
    }
}
