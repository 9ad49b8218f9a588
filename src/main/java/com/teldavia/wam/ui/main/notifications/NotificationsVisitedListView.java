/*
 * Screen contract for the visited list: adding a page of users, opening the browse list or a
 * profile, and three error states.
 */
package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface NotificationsVisitedListView extends BasicWAMView {
    void openBrowseListFragment();
    void goToProfileFragment(String uuid, int from);
    void setInteralServerError();

    void addUsersToList(String total, List<User> users);

    void setLoginError();
    void setConnectionError();
}
