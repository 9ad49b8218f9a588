/*
 * Declares the notification interactor's actions (toolbar search, home button and a start hook) on
 * top of the base interactor contract.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface NotificationInteractor extends BasicWAMInteractor {
    void pressButtonSearchToolbar();
    void OnPressHomeButton();
    void onStart();

}
