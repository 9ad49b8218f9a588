/*
 * Unchecked exception for objects created other than through a newInstance() factory;
 * newInstanceException puts an optional detail line before a fixed instruction.
 */
package com.teldavia.wam.utils;

public class BadWayException extends RuntimeException {
    public BadWayException(String detailMessage) {
        super(detailMessage);
    }

    public static BadWayException newInstanceException(String detailMessage) {
        // A null detail gives only the instruction; "x" gives "x", a newline, then the
        // instruction.
        detailMessage = detailMessage == null ? "" : detailMessage + "\n";
        return new BadWayException(detailMessage + "You must use the \"newInstance()\" method to create a new instance.");
    }

    public static BadWayException newInstanceException() {
        return newInstanceException(null);
    }
}
