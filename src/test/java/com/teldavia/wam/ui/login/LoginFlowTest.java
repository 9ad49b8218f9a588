package com.teldavia.wam.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profilesetup.ProfileSetupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void completeProfileLogsInToMain() throws Exception {
        launch(loginAs("fb-token-anna"), MainActivity.class);
        assertEquals(ANNA, LocalUserDAO.getInstance(context).getUser().getUuid());
        assertFalse(UserParamsDAO.getInstance(context).getToken().isEmpty());
        assertTrue(UserParamsDAO.getInstance(context).isProfileCompleted());
    }

    /**
     * 487 shows the ban popup, logs out of Facebook and keeps no user; 201 (new user) and 202
     * (incomplete profile) lead to profile setup.
     */
    @Test
    public void loginAnswersRouteTheUser() throws Exception {
        System.setProperty("facebook.account", "fb-token-eve");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertBanPopup();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LocalUserDAO.getInstance(context).userLogged());

        assertEquals(ProfileSetupActivity.class.getName(), loginAs("fb-token-nora").getComponent().getClassName());
        LocalUserDAO.getInstance(context).clearAll();
        assertEquals(ProfileSetupActivity.class.getName(), loginAs("fb-token-dave").getComponent().getClassName());
    }

    /**
     * On start the stored login state routes: nothing stored keeps the login screen, an incomplete
     * profile goes to setup, a complete one to main, a banned user gets the popup and is cleared.
     */
    @Test
    public void startRoutesFromStoredLogin() throws Exception {
        assertNull(startLogin());
        loginAs("fb-token-dave");
        assertEquals(ProfileSetupActivity.class.getName(), startLogin().getComponent().getClassName());
        LocalUserDAO.getInstance(context).clearAll();
        loginAs("fb-token-anna");
        assertEquals(MainActivity.class.getName(), startLogin().getComponent().getClassName());

        User banned = new User();
        banned.setBanned(true);
        LocalUserDAO.getInstance(context).storeUser(banned);
        assertNull(startLogin());
        assertBanPopup();
        assertFalse(LocalUserDAO.getInstance(context).userBanned());
    }

    /**
     * Starts the launcher screen and answers the screen it goes on to, or null when it stays.
     */
    private Intent startLogin() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops screens started before
        }
        ShadowDialog.reset();
        return shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity();
    }

    private static void assertBanPopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_are_banned),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
