package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;
import com.teldavia.wam.model.User;

import java.util.ArrayList;

/**
 * Filled from the "total" and "users" keys. The user list calls read it as model.UserList.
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

    /**
     * The total is handed on as text; the list screens parse it back.
     */
    public String getTotal() {
        return String.valueOf(total);
    }

    public ArrayList<User> getUsers() {
        return user;
    }

}
