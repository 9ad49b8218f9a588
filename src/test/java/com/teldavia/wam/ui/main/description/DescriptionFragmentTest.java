/*
 * Drives the profile editor from its personal-info screen into the description editor. It checks
 * that Done stays disabled and inert until the text changes. It then checks that a changed text is
 * stored locally, reaches the replacement server, and shows again on the personal-info screen. The
 * helper shown waits until a fragment with a given tag is added and resumed, so each click and
 * view lookup hits a live screen.
 */
package com.teldavia.wam.ui.main.description;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.main.profileedit.EditPersonalInfoFragment;
import com.teldavia.wam.ui.main.profileedit.EditProfileActivity;
import com.teldavia.wam.ui.main.profileedit.EditProfileTestCase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class DescriptionFragmentTest extends EditProfileTestCase {

    @Test
    public void descriptionRowEditsAndStoresTheDescription() throws Exception {
        final EditProfileActivity edit = openEditProfile("fb-token-anna");
        mainFragment(edit).getView().findViewById(R.id.personal_info).performClick();
        // Views are read only after shown reports the fragment resumed, because the click alone
        // does not guarantee the next screen is already in place.
        final Fragment info = shown(edit, "EditPersonalInfoFragment");
        info.getView().findViewById(R.id.txt_description).performClick();
        Fragment description = shown(edit, "DescriptionFragment");
        EditText box = (EditText) description.getView().findViewById(R.id.box_description);
        Button done = (Button) description.getView().findViewById(R.id.btn_done);
        assertEquals("Singer-songwriter from Berlin.", box.getText().toString());

        // Done does nothing until the text changes.
        assertFalse(done.isEnabled());
        done.performClick();
        // assertSame proves that clicking the disabled Done left the very same fragment in the
        // container, rather than replacing or closing it.
        assertSame(description, edit.getSupportFragmentManager().findFragmentById(R.id.containerFrame));

        box.setText("Songs about trains.");
        done.performClick();
        // The local store is checked at once. The server copy and the return to personal info are
        // awaited together in one condition, since either may land later.
        assertEquals("Songs about trains.", LocalUserDAO.getInstance(edit).getUser().getDescription());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "Songs about trains.".equals(serverUser(edit).optString("description"))
                        && edit.getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof EditPersonalInfoFragment;
            }
        });
        Fragment back = shown(edit, "EditPersonalInfoFragment");
        assertEquals("Songs about trains.", ((TextView) back.getView().findViewById(R.id.txt_description)).getText().toString());
    }

    private static Fragment shown(final EditProfileActivity edit, final String tag) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment fragment = edit.getSupportFragmentManager().findFragmentByTag(tag);
                // Being added is not enough: isResumed makes sure the fragment's view exists and
                // is active before the caller reads it.
                return fragment != null && fragment.isResumed();
            }
        });
        return edit.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
