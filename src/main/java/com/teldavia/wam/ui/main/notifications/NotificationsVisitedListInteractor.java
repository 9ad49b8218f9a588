/*
 * Contract for the data side of the visited list: fetch a page of users with the results sent to a
 * listener, and handle search and profile selection.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.main.browseprofile.OnListUsersFinishedListener;

public interface NotificationsVisitedListInteractor extends BasicWAMInteractor {
     void pressButtonSearch();
    void requestUserList(Context context, OnListUsersFinishedListener listener,
                         String token, int limit, int page);

    void onSelectedProfile(String uuid, int from);
}
