/*
 * Checks that the home menu's invite item hands the Facebook invite dialog content whose app link
 * and preview image are the app's configured constants. The test reads the dialog's static
 * shownContent field, and the content's private fields, by reflection.
 */
package com.teldavia.wam.ui.main.notifications;

import android.os.Looper;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.utils.Constants;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendsTest extends AppTestCase {

    @Test
    public void homeMenuInvitesWithTheAppLinkAndImage() throws Exception {
        Field shown = AppInviteDialog.class.getDeclaredField("shownContent");
        shown.setAccessible(true);
        // shownContent is static, so it is cleared first; otherwise content left by an earlier
        // test could satisfy the assertions.
        shown.set(null, null);
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(main).clickMenuItem(R.id.invite_friends);
        AppInviteContent content = (AppInviteContent) shown.get(null);
        assertEquals(Constants.INVITE_FACEBOOK_LINK, value(content, "applinkUrl"));
        assertEquals(Constants.INVITE_FACEBOOK_IMAGE_LINK, value(content, "previewImageUrl"));
    }

    /**
     * Reads a private field of AppInviteContent by name; a misspelt name throws
     * NoSuchFieldException and fails the test.
     */
    private static Object value(AppInviteContent content, String name) throws Exception {
        Field field = AppInviteContent.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(content);
    }
}
