package com.teldavia.wam.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of waminars and the total number of waminars on the server.
 */
public class WaminarsList {

    @SerializedName("total")
    private int total;

    @SerializedName("waminars")
    private ArrayList<Waminar> waminars;

    public int getTotal() {
        return total;
    }

    public ArrayList<Waminar> getWaminars() {
        return waminars;
    }
}
