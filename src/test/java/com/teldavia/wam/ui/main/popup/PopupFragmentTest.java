/*
 * Runs a table of network types and typed account names through the main activity's account popup.
 * For each row it checks whether the popup rejects the name with that network's error text, or
 * accepts it and closes.
 */
package com.teldavia.wam.ui.main.popup;

import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profileedit.EditProfileTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PopupFragmentTest extends EditProfileTestCase {

    private static final String SOCIAL = "This account could not be found.";
    private static final String YOUTUBE = "This YouTube channel could not be found.";

    @Test
    public void acceptsAndRejectsAccountsPerNetwork() throws Exception {
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        // network type, typed account, error shown (null: accepted and closed)
        Object[][] cases = {
                {0, "abcd", SOCIAL},
                {0, "anna.weber", null},
                {1, "anna weber", SOCIAL},
                {1, "abcdefghijklmnop", SOCIAL},
                {1, "abcdefghijklmno", null},
                {1, "", null},
                {2, "abcdefghijklmnopqrstuvwxyz12345", SOCIAL},
                {2, "abcdefghijklmnopqrstuvwxyz1234", null},
                {3, "nobodyhere", YOUTUBE},
                {3, "annaweber", null},
                {4, "nobodyhere", SOCIAL},
                {4, "annaweber", null},
        };
        for (Object[] each : cases) {
            // Each row opens its own popup, so a rejected popup has to be cancelled before the
            // next row.
            main.onLoadPopupFragment((Integer) each[0], "");
            CharSequence error = confirm(popup(main), (String) each[1]);
            // The message names the network type and account, so a failing row is easy to spot;
            // for example, "1 anna weber".
            assertEquals(each[0] + " " + each[1], each[2], error == null ? null : error.toString());
            if (error != null) {
                // A rejected popup stays open, so cancelling it makes sure popup(main) finds the
                // next row's popup.
                popup(main).cancel();
            }
        }
    }
}
