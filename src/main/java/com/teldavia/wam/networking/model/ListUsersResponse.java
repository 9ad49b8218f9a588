package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.model.User;

import java.util.ArrayList;

/**
 * Filled from the "total" and "users" keys. No getters are declared here.
 */
public class ListUsersResponse {
    @SerializedName("total")
    private int total;

    @SerializedName("users")
    private ArrayList<User> user;

    public ListUsersResponse(int total, ArrayList<User> user) {
        this.total = total;
        this.user = user;
    }

}
