/*
 * One test toggles the Facebook, YouTube and Twitter switches on the main edit-profile screen. It
 * checks each change in the UI, the local user and the server's `social_info`. Turning a switch
 * off and on again opens a popup, read through `popup()`, where the account is chosen: Facebook
 * lists pages, and YouTube takes a username through `confirm()`. Twitter is only switched off. A
 * final `waitFor` covers the last change before the server and stored values are compared.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.storage.LocalUserDAO;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EditProfileSocialTest extends EditProfileTestCase {

    @Test
    public void switchesLinkAndUnlinkAccounts() throws Exception {
        final EditProfileActivity edit = openEditProfile("fb-token-anna");
        final EditProfileMainFragment screen = mainFragment(edit);
        // Twitter starts linked for the seed user, so its later click turns it off.
        assertTrue(screen.switchTwitter.isChecked());
        assertEquals("Anna Weber Music", screen.facebookAccount.getText().toString());

        // Facebook: off, then on again, picking from the published pages only.
        screen.switchFacebook.performClick();
        // The second click turns Facebook back on and opens the page picker.
        screen.switchFacebook.performClick();
        final AlertDialog pages = popup(edit);
        // The list adapter is set only after the pages have loaded, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) pages.findViewById(R.id.facebook_pages_list)).getAdapter() != null;
            }
        });
        ListView list = (ListView) pages.findViewById(R.id.facebook_pages_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Anna Weber Music", list.getAdapter().getItem(0));
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.getChoiceMode());
        // The negative button confirms the single listed page, as in `confirm()`. The stored page
        // id shows it was taken.
        pages.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "101010101".equals(LocalUserDAO.getInstance(edit).getUser().getSocialInfo().getFacebookPageId());
            }
        });

        // YouTube: a channel found by its username.
        screen.switchYoutube.performClick();
        screen.switchYoutube.performClick();
        // `null` from `confirm` means the popup accepted the username and closed without an error.
        assertNull(confirm(popup(edit), "carlaruiz"));
        assertEquals("carlaruiz", screen.youtubeAccount.getText().toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "carlaruiz".equals(LocalUserDAO.getInstance(edit).getUser().getSocialInfo().getYoutubeUsername());
            }
        });

        // Twitter: switching off clears the account.
        screen.switchTwitter.performClick();
        // The account text is cleared synchronously on the click, while storage and the server
        // follow later.
        assertEquals("", screen.twitterAccount.getText().toString());

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return LocalUserDAO.getInstance(edit).getUser().getSocialInfo().getTwitterUsername() == null
                        && !serverUser(edit).getJSONObject("social_info").has("twitter");
            }
        });
        JSONObject social = serverUser(edit).getJSONObject("social_info");
        assertEquals("101010101", social.getJSONObject("facebook").getString("id"));
        // The server stores the channel id looked up from the username, not the username itself.
        assertEquals("UCcarlaRuizBeats02", social.getJSONObject("youtube").getString("channel"));
        User stored = LocalUserDAO.getInstance(edit).getUser();
        assertEquals("Anna Weber Music", stored.getSocialInfo().getFacebookPageName());
        assertEquals("UCcarlaRuizBeats02", stored.getSocialInfo().getYoutubeChannel());
        assertFalse(screen.switchTwitter.isChecked());
    }
}
