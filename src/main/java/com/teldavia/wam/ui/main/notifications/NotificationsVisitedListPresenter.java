/*
 * Presenter contract for the visited list: requests going to the interactor and navigation results
 * going to the view.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface NotificationsVisitedListPresenter extends BasicWAMPresenter {
    void goToBrowseListFragment();

    void goToProfileFragment(String uuid, int from);

    void pressButtonSearch();


    void requestUserList(Context context, String token, int limit, int page);

    void onSelectedProfile(String uuid, int from);
}
