package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.popup.PopupFragment;
import com.teldavia.wam.ui.main.profile.ProfileFragment;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the profile screens as a person would and reads back what the server stored.
 */
public abstract class EditProfileTestCase extends AppTestCase {

    /**
     * Logs in and opens the own profile through the home screen's up button.
     */
    protected static MainActivity openOwnProfile(String facebookToken) throws Exception {
        final MainActivity main = launch(loginAs(facebookToken), MainActivity.class);
        shadowOf(main).clickMenuItem(android.R.id.home);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment profile = main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
                return profile != null && profile.isResumed();
            }
        });
        return main;
    }

    /**
     * Opens EditProfileActivity from the own profile's "edit profile" menu item.
     */
    protected static EditProfileActivity openEditProfile(String facebookToken) throws Exception {
        MainActivity main = openOwnProfile(facebookToken);
        shadowOf(main).clickMenuItem(R.id.profile_menu_item_editprofile);
        return launch(shadowOf(main).getNextStartedActivity(), EditProfileActivity.class);
    }

    protected static EditProfileMainFragment mainFragment(EditProfileActivity edit) {
        return (EditProfileMainFragment) edit.getSupportFragmentManager().findFragmentByTag("EditProfileMainFragment");
    }

    /**
     * The dialog of the popup shown under the tag "dialog".
     */
    protected static AlertDialog popup(android.support.v4.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((PopupFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /**
     * Types into the account popup and presses OK; answers the error shown, or null once the
     * popup has accepted the account and closed.
     */
    protected static CharSequence confirm(final AlertDialog dialog, String account) throws Exception {
        final EditText input = (EditText) dialog.findViewById(R.id.edit_text_popup);
        input.setError(null);
        input.setText(account);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return input.getError() != null || !dialog.isShowing();
            }
        });
        return input.getError();
    }

    /**
     * The user's profile as the server now has it.
     */
    protected JSONObject serverUser(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/users/" + ANNA).openConnection();
        connection.setRequestProperty("x-access-token", UserParamsDAO.getInstance(context).getToken());
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
