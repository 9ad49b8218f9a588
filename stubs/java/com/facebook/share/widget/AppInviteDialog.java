// Stand-in for the Facebook SDK's AppInviteDialog: shows nothing, it only keeps the content of
// the last invite.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.AppInviteContent;

/**
 * The invite-friends dialog.
 */
public class AppInviteDialog {

    /**
     * The content of the last invite shown, null before the first.
     */
    static AppInviteContent shownContent;

    /**
     * Always true: the stand-in needs no Facebook app on the device.
     */
    public static boolean canShow() {
        return true;
    }

    public static void show(Fragment fragment, AppInviteContent content) {
        shownContent = content;
    }
}
