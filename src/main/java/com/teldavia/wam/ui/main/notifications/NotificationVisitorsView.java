/*
 * Screen contract for the visitors list: showing a page of users with its total, opening a
 * profile, and two error states.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface NotificationVisitorsView extends BasicWAMView {
    void addUsersToList(String total, List<User> users);
    void goToProfileFragment(String uuid, int from);
    void setInteralServerError();
    void setConnectionError();
}
