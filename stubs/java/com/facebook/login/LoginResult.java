// Stand-in for the Facebook SDK's LoginResult: what a successful login hands its callback.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Carries the token the login produced.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
