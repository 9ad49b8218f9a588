/*
 * Request body that sends one user uuid under the "uuid" key; the empty constructor leaves it
 * null.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class DetailUserParam {

    @SerializedName("uuid")
    private String uuid;

    public DetailUserParam() {

    }

    public DetailUserParam(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

}
