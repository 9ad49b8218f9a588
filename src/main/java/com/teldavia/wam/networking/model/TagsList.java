package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * All tags known to the server, offered while searching and editing.
 */
public class TagsList {

    @SerializedName("tags")
    private ArrayList<String> tags;

    public ArrayList<String> getTags() {
        return tags;
    }
}
