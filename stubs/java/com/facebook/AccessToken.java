// Stand-in for the Facebook SDK's AccessToken: a token with its metadata, plus the process-wide
// current token (kept in memory only).
package com.facebook;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A Facebook access token. LoginManager sets the current one on login and clears it on logout.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date expires;
    private final Date lastRefresh;

    /**
     * applicationId and accessTokenSource are not kept: nothing reads them.
     */
    public AccessToken(String accessToken, String applicationId, String userId,
                       Collection<String> permissions, Collection<String> declinedPermissions,
                       Object accessTokenSource, Date expirationTime, Date lastRefreshTime) {
        this.token = accessToken;
        this.userId = userId;
        this.permissions = new HashSet<String>(permissions);
        this.declinedPermissions = new HashSet<String>(declinedPermissions);
        this.expires = expirationTime;
        this.lastRefresh = lastRefreshTime;
    }

    /**
     * Null until a login succeeds, and again after logOut.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }
}
