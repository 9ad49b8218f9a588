/*
 * Handles a ban notice in one of two ways. While WAMApplication reports an activity visible, it
 * only broadcasts BANNED_USER_ACTION. Otherwise it posts a system notification that opens
 * MainActivity, then marks the locally stored user as banned.
 */
package com.teldavia.wam.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.ui.main.MainActivity;

public class BannedUserNotification extends Notification{

    public static final String BANNED_USER_ACTION = "banned_user";
    public static final String BANNED_USER_EXTRA = "banned_user_extra";

    protected BannedUserNotification(NotificationBuilder builder) {
        super(builder);
    }

    @Override
    public void show() {
        // The banned flag is stored only on the notification path; in the visible case nothing
        // here touches local storage.
        if (WAMApplication.isActivityVisible()) {
            Intent intent = new Intent();
            intent.setAction(BANNED_USER_ACTION);
            context.sendBroadcast(intent);
        } else {

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mainActivityIntent = new Intent(context, MainActivity.class);

        // Request code 0 and flags 0: if a matching PendingIntent already exists, the system
        // reuses it unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                mainActivityIntent, 0);

        // The expanded style shows the inherited text, while the collapsed line always shows the
        // fixed you_are_banned string.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.notifications_push_logo_grey)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.notifications_push_logo_white))
                        .setContentTitle(context.getText(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(text))
                        .setContentText(context.getString(R.string.you_are_banned));

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(notificationId, mBuilder.build());

        // Requires a stored user; the banned flag is written back through the same DAO, so later
        // reads of the user see it.
        User user = LocalUserDAO.getInstance(context).getUser();
        user.setBanned(true);
        LocalUserDAO.getInstance(context).storeUser(user);

        }
    }
}
