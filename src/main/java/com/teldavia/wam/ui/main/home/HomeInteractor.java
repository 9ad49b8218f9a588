/*
 * User and lifecycle events the home presenter forwards, for HomeInteractorImp to handle with
 * storage, analytics and network calls.
 */
package com.teldavia.wam.ui.main.home;

import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMInteractor;

public interface HomeInteractor extends BasicWAMInteractor {

    void onStart();

    void onLocationChanged(double latitude, double longitude);

    void onUserSelected(String uuid);

    void onWaminarSelected(Waminar waminar);

    void onSearchSelected();

    /**
     * HomeInteractorImp leaves this empty, so a failed location fix changes nothing.
     */
    void onLocationNotAcquired();

    void onMenuCreated();

    void notificationIconClicked();

    void chatIconToolbarPressed();

    void postIconToolbarPressed();

    void moreWaminarsPressed();

    void inviteFriendsPressed();

    void onNewMessageNotification();

    void onPostSelected(Post post);

    void onPressBtnAddHashTag();
    /**
     * In HomeInteractorImp this only rechecks local state; it does not reload data as onStart
     * does.
     */
    void onRestart();

    void onNewVisit();


}
