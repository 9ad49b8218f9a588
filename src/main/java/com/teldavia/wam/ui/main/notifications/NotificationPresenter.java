/*
 * Declares the notification presenter's actions: leaving notifications, toolbar search, home
 * button, start, and switching to the browse list.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface NotificationPresenter extends BasicWAMPresenter {

    void backFromNotifications();

    void pressButtonSearchToolbar();

    void OnPressHomeButton();

    void onStart();

    void onNotificationFragmentOnBrowseList();
}
