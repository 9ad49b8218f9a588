// Stand-in for the Facebook SDK's LoginManager: logs in as the device's Facebook account, whose
// access token is the facebook.account system property (unset means the user cancels).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Runs logins and logouts. No login screen is shown: the outcome is posted to the main looper and
 * handed to the callback registered last.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback receives the outcome of the next logins.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * Clears the current access token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The new token holds the requested permissions plus those of the current token, is valid
     * for 60 days and becomes the current token before onSuccess.
     */
    private void logIn(Collection<String> permissions) {
        final FacebookCallback<LoginResult> loginCallback = callback;
        final String account = System.getProperty("facebook.account");
        final Set<String> granted = new HashSet<String>(permissions);
        if (AccessToken.getCurrentAccessToken() != null) {
            granted.addAll(AccessToken.getCurrentAccessToken().getPermissions());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    loginCallback.onCancel();
                    return;
                }
                Date now = new Date();
                AccessToken token = new AccessToken(account, null, null, granted,
                        Collections.<String>emptySet(), null,
                        new Date(now.getTime() + TimeUnit.DAYS.toMillis(60)), now);
                AccessToken.setCurrentAccessToken(token);
                loginCallback.onSuccess(new LoginResult(token));
            }
        });
    }
}
