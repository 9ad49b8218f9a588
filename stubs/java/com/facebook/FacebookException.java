// Stand-in for the Facebook SDK's FacebookException: a failed login or Graph call.
package com.facebook;

/**
 * Unchecked, so it can also be handed to callbacks and returned by GraphResponse.getError.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
