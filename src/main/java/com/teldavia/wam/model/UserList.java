package com.teldavia.wam.model;

import com.teldavia.wam.networking.model.ListUsersResponse;

import java.util.ArrayList;

/**
 * The user lists of the server (search, suggestions, visitors, visited) under the name the
 * service interface uses. The keys and getters are those of ListUsersResponse.
 */
public class UserList extends ListUsersResponse {

    public UserList(int total, ArrayList<User> users) {
        super(total, users);
    }
}
