/*
 * Loads the visited-users list through ListVisitedUsersApiCall and reports screen views and
 * profile taps to analytics. requestUserList stores the listener it is given, then starts the call
 * with this object as its callback. A successful or failed call is reported to that listener,
 * while the other error callbacks go straight to the presenter. The listener field holds only the
 * most recent request's listener, so a reply to an earlier request reaches whichever listener was
 * set last. Search presses and profile selections are passed to the presenter for navigation.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ListVisitedUsersApiCall;
import com.teldavia.wam.networking.model.ListVisitedUsersParams;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.browseprofile.OnListUsersFinishedListener;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.List;

public class NotificationsVisitedListInteractorImpl extends BasicWAMInteractorImp implements NotificationsVisitedListInteractor, ListVisitedUsersApiCall.OnFinishVisitedListUsersCall {

    private NotificationsVisitedListPresenterImpl presenter;
    private OnListUsersFinishedListener listener;
    private AnalyticsHelper analytics;

    public NotificationsVisitedListInteractorImpl(NotificationsVisitedListPresenterImpl presenter,
                                                          Context context) {
        Log.d("NotificationsVisited", "Interactor");
        this.presenter = presenter;
        // context and callTag are inherited from the base interactor; callTag labels each API call
        // made here.
        this.context = context;
        callTag = "NOTIFICATIONS_VISITED_LIST_INTERACTOR_IMPL";
        // Constructing this object counts as one screen view: it is sent to analytics and stored
        // as the current screen, once per instance.
        analytics = AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.noti_visited_screen));
        UserParamsDAO.getInstance(context).storeScreen(context.getResources().getString(R.string.noti_visited_screen));
    }


    public void requestUserList(Context context, OnListUsersFinishedListener listener, String token, int limit, int page) {
        // Stored before the call starts so the callback can find it.
        this.listener = listener;
        ListVisitedUsersParams userParams = new ListVisitedUsersParams(token, limit, page);
        // A new call object is made for each request, tagged with callTag and reporting back to
        // this object.
        new ListVisitedUsersApiCall(
                callTag).setParams(userParams, this).call();
        Log.d("NotificationsVisited", "api call done");

    }

    @Override
    public void onFinishListUsersCall(String total, List<User> body) {
        Log.d("NotificationsVisited", "listener.onSucess");
        // total is forwarded as the string received, without parsing.
        listener.onSuccess(total, body);
    }

    @Override
    public void onFailUserListCall() {
        // A failed call reaches the listener as a connection error, unlike onConnectionError
        // below, which goes to the presenter.
        listener.onConnectionError();
    }

    @Override
    public void onBadRequest() {
        presenter.showErrorMessageBadRequest();
    }

    @Override
    public void onUserBanned() {
        // A banned user gets the same no-permission message as onNoPermission.
        presenter.showErrorNoPermission();
    }

    @Override
    public void onNoPermission() {
        presenter.showErrorNoPermission();
    }

    @Override
    public void onResourceNoExist() {
        presenter.showErrorNotExistResource();
    }

    @Override
    public void onInternalServerError() {
        presenter.showErrorInternal();
    }

    @Override
    public void onConnectionError(){
        presenter.showConnectionError();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void pressButtonSearch() {
        presenter.goToBrowseListFragment();
    }

    @Override
    public void onSelectedProfile(String uuid, int from) {
        // Category, action and label all come from string resources, so each profile opened from
        // this list is tracked before navigation starts.
        String categoria = context.getResources().getString(R.string.category_profile);
        String action = context.getResources().getString(R.string.action_visited);
        String label = context.getResources().getString(R.string.label_from_visited_noti);
        analytics.sendTrack(categoria, action, label);
        presenter.goToProfileFragment(uuid, from);

    }


}
