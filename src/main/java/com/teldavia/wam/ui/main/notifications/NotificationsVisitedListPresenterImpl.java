/*
 * Connects the visited-list view to its interactor. requestUserList wraps the view in a new
 * anonymous listener per request, mapping each result or error callback to a view method. Search
 * presses and profile taps go down to the interactor and come back up as goToBrowseListFragment
 * and goToProfileFragment. The view is fixed at construction, and the interactor is built here
 * with this presenter.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;
import com.teldavia.wam.ui.main.browseprofile.OnListUsersFinishedListener;

import java.util.List;

public class NotificationsVisitedListPresenterImpl extends BasicWAMPresenterImp implements NotificationsVisitedListPresenter {
    private final NotificationsVisitedListView view;
    private final NotificationsVisitedListInteractorImpl interactor;

    public NotificationsVisitedListPresenterImpl(NotificationsVisitedListView view,
                                                         Context context) {
        Log.d("NotificationsVisited", "presenter");
        this.view = view;
        interactor = new NotificationsVisitedListInteractorImpl(this,context);
    }

    @Override
    public void requestUserList(Context context, String token, int limit, int page) {
        // A new listener per call; it holds no state, so every one maps replies onto the same
        // view.
        interactor.requestUserList(context, new OnListUsersFinishedListener(){
            @Override
            public void onServerError() {
                // setInteralServerError belongs to this screen's view interface, while
                // showErrorInternal below is inherited from the base view.
                view.setInteralServerError();
            }

            @Override
            public void onSuccess(String total, List<User> users) {
                view.addUsersToList(total, users);
            }

            @Override
            public void onConnectionError() {
                view.setConnectionError();
            }

            @Override
            public void onLoginError() {
                view.setLoginError();
            }

            @Override
            public void onBadRequest() {
                view.showErrorMessageBadRequest();
            }

            @Override
            public void onUserBanned() {
                // Banned users get the same no-permission message as onNoPermission.
                view.showErrorNoPermission();
            }

            @Override
            public void onNoPermission() {
                view.showErrorNoPermission();
            }

            @Override
            public void onResourceNoExist() {
                view.showErrorNotExistResource();
            }

            @Override
            public void onInternalServerError() {
                view.showErrorInternal();
            }
        }, token, limit, page);
    }


    @Override
    public void pressButtonSearch() {
            // Starts the search chain: the interactor calls goToBrowseListFragment back on this
            // presenter.
            interactor.pressButtonSearch();
    }

    @Override
    public void goToBrowseListFragment() {
        view.openBrowseListFragment();
    }

    @Override
    public void onSelectedProfile(String uuid, int from) {
        // Goes through the interactor so the tap is sent to analytics before goToProfileFragment
        // is called back here.
        interactor.onSelectedProfile(uuid, from);
    }

    @Override
    public void goToProfileFragment(String uuid, int from) {
        view.goToProfileFragment(uuid, from);
    }


    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }
}
