/*
 * Sets the notification text from the "text" extra, then lets the base class show it.
 */
package com.teldavia.wam.notifications;

public class NewWaminarNotification extends Notification{


    protected NewWaminarNotification(NotificationBuilder builder) {
        super(builder);
    }

    @Override
    public void show() {
        text = extras.getString("text");
        super.show();
    }
}
