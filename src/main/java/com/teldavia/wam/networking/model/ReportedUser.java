/*
 * Request body pairing a user uuid, sent under the "user" key rather than "uuid", with a "report"
 * flag.
 */
package com.teldavia.wam.networking.model;

import com.google.gson.annotations.SerializedName;

public class ReportedUser {
    @SerializedName("user")
    private String userUuid;
    @SerializedName("report")
    private boolean report;

    /**
     * The uuid argument fills userUuid. report is a primitive, so it is always sent as true or
     * false and never omitted.
     */
    public ReportedUser(String uuid, boolean report) {
        this.userUuid = uuid;
        this.report = report;
    }


    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
