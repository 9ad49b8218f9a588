package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.model.User;

/**
 * Answer of the Facebook login: the user and the session token the other calls send in the
 * x-access-token header.
 */
public class LoginResponse {

    @SerializedName("user")
    private User user;

    @SerializedName("token")
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
