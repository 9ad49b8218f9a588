/*
 * Profile update request body that maps names, description, location, the "who_i_am" and
 * "what_i_want" texts and a nested SocialInfo object to snake_case JSON keys. All seven values
 * come in through the single constructor; the getters and setters only read or replace one field
 * each before the object is serialized. Under Gson's default settings a null field drops its key
 * from the request.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class ProfileUpdate {
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("description")
    private String description;
    @SerializedName("location")
    private String location;
    @SerializedName("who_i_am")
    private String whoIam;
    @SerializedName("what_i_want")
    private String whatIwant;
    /**
     * Written as a nested object; SocialInfo nulls out platforms whose values were set empty, so
     * those platforms are left out of this JSON.
     */
    @SerializedName("social_info")
    private SocialInfo socialInfo;


    /**
     * The camelCase names are stored in the snake_case fields first_name and last_name; the
     * argument order is names, description, location, whoIam, whatIwant, socialInfo.
     */
    public ProfileUpdate(String firstName, String lastName, String description, String location, String whoIam, String whatIwant, SocialInfo socialInfo) {
        this.first_name = firstName;
        this.last_name = lastName;
        this.description = description;
        this.location = location;
        this.whoIam = whoIam;
        this.whatIwant = whatIwant;
        this.socialInfo = socialInfo;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public SocialInfo getSocialInfo() {
        return socialInfo;
    }

    public void setSocialInfo(SocialInfo socialInfo) {
        this.socialInfo = socialInfo;
    }
}
