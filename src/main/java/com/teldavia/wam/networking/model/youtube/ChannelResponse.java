package com.teldavia.wam.networking.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelResponse {

    @SerializedName("items")
    ArrayList<Channel> channels;


    /**
     * Only the first item's id is used. An empty or missing "items" list gives null.
     */
    public String getChannelId() {
        return channels != null && channels.size() != 0 ? channels.get(0).id : null;
    }

    private class Channel {
        @SerializedName("id")
        String id;
    }
}
