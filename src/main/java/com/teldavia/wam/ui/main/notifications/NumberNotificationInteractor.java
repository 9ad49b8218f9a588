/*
 * Reads the stored notification count, either on request or on a new visit.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface NumberNotificationInteractor extends BasicWAMInteractor {
    void requestNumber();
    void onNewVisit();
}
