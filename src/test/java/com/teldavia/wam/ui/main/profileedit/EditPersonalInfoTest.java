/*
 * Tests of the personal-info editor: name and surname edits, place suggestions in the location
 * field, and when Done becomes enabled. Each test logs in as the seed user through
 * `openEditProfile` and opens the fragment with `openPersonalInfo`, which `EditImageTest` also
 * uses. Results are then polled with `waitFor` until local storage, the server record and the
 * fragment container agree.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.storage.LocalUserDAO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditPersonalInfoTest extends EditProfileTestCase {

    @Test
    public void savesNamesAndSuggestsPlaces() throws Exception {
        final EditProfileActivity edit = openEditProfile("fb-token-anna");
        EditPersonalInfoFragment info = openPersonalInfo(edit);
        final AutoCompleteTextView location = (AutoCompleteTextView) info.getView().findViewById(R.id.edit_txt_location);
        // The location field starts with the stored user's location.
        assertEquals("Berlin, Germany", location.getText().toString());

        // Suggestions for "mad" arrive asynchronously, so the test polls until the adapter holds
        // exactly one entry instead of reading it at once.
        location.setText("mad");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return location.getAdapter().getCount() == 1;
            }
        });
        PlaceAutocompleteAdapter.PlaceAutocomplete place = ((PlaceAutocompleteAdapter) location.getAdapter()).getItem(0);
        assertEquals("madrid", place.placeId.toString());
        assertEquals("Madrid, Spain", place.description.toString());
        // The listener is called directly with position 0. The null views and id 0 are enough
        // here, and it answers with a toast naming the clicked place.
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Clicked: Madrid, Spain", ShadowToast.getTextOfLatestToast());

        info.name.setText("Annie");
        info.surname.setText("Weber-Lang");
        info.btnDone.performClick();
        // Saving has finished only when the new last name is stored and the container shows
        // `EditProfileMainFragment` again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "Weber-Lang".equals(LocalUserDAO.getInstance(edit).getUser().getLastName())
                        && edit.getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof EditProfileMainFragment;
            }
        });
        // Both names are read back from the server, not just from local storage.
        assertEquals("Annie", serverUser(edit).getString("first_name"));
        assertEquals("Weber-Lang", serverUser(edit).getString("last_name"));
        assertEquals("Annie", LocalUserDAO.getInstance(edit).getUser().getFirstName());
    }

    @Test
    public void finishedPersonalInfoIsSentStoredAndClosed() throws Exception {
        final EditProfileActivity edit = openEditProfile("fb-token-anna");
        User details = new User();
        details.setFirstName("Annie");
        details.setLastName("Lang");
        details.setLocation("Madrid, Spain");
        details.setDescription("Songs from Madrid.");
        // `onSuccess` is called directly with a filled `User`, skipping the form. It must send,
        // store and close just as Done does, including the description and location.
        openPersonalInfo(edit).onSuccess(details);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Madrid, Spain".equals(LocalUserDAO.getInstance(edit).getUser().getLocation())
                        && edit.getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof EditProfileMainFragment;
            }
        });
        assertEquals("Songs from Madrid.", LocalUserDAO.getInstance(edit).getUser().getDescription());
        assertEquals("Lang", serverUser(edit).getString("last_name"));
        assertEquals("Madrid, Spain", serverUser(edit).getString("location"));
    }

    @Test
    public void doneNeedsAChangedName() throws Exception {
        EditPersonalInfoFragment info = openPersonalInfo(openEditProfile("fb-token-anna"));
        // The fields start with the stored "Anna" and "Weber", so there is no change yet.
        assertFalse(info.btnDone.isEnabled());
        // An empty first name is no change; an empty last name is.
        info.name.setText("");
        assertFalse(info.btnDone.isEnabled());
        info.surname.setText("");
        assertTrue(info.btnDone.isEnabled());
        // Back to the stored value: no change left.
        info.surname.setText("Weber");
        assertFalse(info.btnDone.isEnabled());
        // Either field alone keeps Done on while the other goes back.
        info.name.setText("Annie");
        info.surname.setText("Web");
        info.surname.setText("Weber");
        // `name` still differs from "Anna" while `surname` returns to "Weber", so Done stays
        // enabled.
        assertTrue(info.btnDone.isEnabled());
        info.name.setText("Anna");
        // With both fields matching the stored user again, Done turns off.
        assertFalse(info.btnDone.isEnabled());
    }

    /**
     * Clicks the personal-info row of the main fragment and polls until the fragment tagged
     * "EditPersonalInfoFragment" is resumed, so callers get its views and listeners ready to use.
     */
    static EditPersonalInfoFragment openPersonalInfo(final EditProfileActivity edit) throws Exception {
        mainFragment(edit).personalInfoTxt.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment info = edit.getSupportFragmentManager().findFragmentByTag("EditPersonalInfoFragment");
                // The null check covers the time before the fragment transaction has run.
                return info != null && info.isResumed();
            }
        });
        return (EditPersonalInfoFragment) edit.getSupportFragmentManager().findFragmentByTag("EditPersonalInfoFragment");
    }
}
