package com.teldavia.wam.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMActivity;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profilesetup.ProfileSetupActivity;

import java.util.Arrays;

/**
 * Launcher screen. A stored user goes straight on to the main screen or to profile setup;
 * otherwise the login button runs the Facebook login and sends its token to the server.
 */
public class LoginActivity extends BasicWAMActivity implements LoginView {

    private LoginPresenter presenter;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK must be initialised before any other Facebook class is used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                presenter.facebookLogin(LoginActivity.this, loginResult.getAccessToken(), deviceId);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                showFbTokenError();
            }
        });

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });

        presenter = new LoginPresenterImpl(this, this);
        // Routes from the stored login state; with no stored user the login screen stays.
        presenter.onCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        // This screen has no progress bar.
        return null;
    }

    @Override
    public void showProgress() {
        showProgressBar();
    }

    @Override
    public void hideProgress() {
        hideProgressBar();
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void navigateToProfileSetup() {
        startActivity(new Intent(this, ProfileSetupActivity.class));
        finish();
    }

    @Override
    public void showFbTokenError() {
        Toast.makeText(this, R.string.logged_in_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInteralServerError() {
        Toast.makeText(this, R.string.internal_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInvalidParameterError() {
        Toast.makeText(this, R.string.request_malformed_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPopUpBannedUser() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.you_are_banned)
                .setPositiveButton(R.string.ok_btn_popup, null)
                .show();
    }

    @Override
    public void logOutfacebook() {
        LoginManager.getInstance().logOut();
    }
}
