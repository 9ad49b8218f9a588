// Stand-in for Google Play services' Status: the outcome of a call.
package com.google.android.gms.common.api;

/**
 * Status code 0 means success.
 */
public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
