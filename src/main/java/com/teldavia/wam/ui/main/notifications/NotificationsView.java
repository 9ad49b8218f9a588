/*
 * Actions the notifications host screen carries out for its presenter: open the browse list, or go
 * back.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMView;

public interface NotificationsView extends BasicWAMView {
    void onNotificationFragmentOnBrowseList();
    void backFromNotifications();
}
