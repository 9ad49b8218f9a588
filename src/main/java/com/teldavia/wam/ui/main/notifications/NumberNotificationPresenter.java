/*
 * Presenter for the notification count; sendNumberNotification receives the count the interactor
 * read.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface NumberNotificationPresenter extends BasicWAMPresenter {
    void sendNumberNotification(int hot_number);
    void onMenuCreated();
    void onNewVisit();
}
