package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of posts and the total number of posts the list has.
 */
public class ListPostResponse {

    @SerializedName("total")
    private int total;

    @SerializedName("posts")
    private List<Post> posts;

    public int getTotal() {
        return total;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
