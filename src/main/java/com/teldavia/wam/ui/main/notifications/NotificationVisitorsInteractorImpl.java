/*
 * Fetches pages of visitors from the network and records analytics for the visitors screen,
 * reporting results to a NotificationVisitorsPresenter. Constructing an instance logs the screen
 * view and stores the screen name in UserParamsDAO. requestVisitorsList sends a
 * ListVisitorsApiCall whose results come back through the inner VisitorsListListener to the
 * presenter's addVistorsToList. onVisitorsUserSelected sends a tracking event and then asks the
 * presenter to navigate.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ListVisitorsApiCall;
import com.teldavia.wam.networking.model.ListUsersParams;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.List;

public class NotificationVisitorsInteractorImpl extends BasicWAMInteractorImp implements NotificationVisitorsInteractor{

    private NotificationVisitorsPresenter presenter;
    private AnalyticsHelper analytics;

    public NotificationVisitorsInteractorImpl(NotificationVisitorsPresenter presenter,
                                              Context context) {
        this.presenter = presenter;
        this.context = context;
        // This tag is handed to every ListVisitorsApiCall this class creates.
        callTag = "NOTIFICATION_VISITORS_INTERACTOR_IMPL";
        analytics = AnalyticsHelper.getInstance(context);
        // The screen view is sent once per constructed instance.
        analytics.sendScreen(context.getResources().getString(R.string.noti_visitors_screen));
        UserParamsDAO.getInstance(context).storeScreen(context.getResources().getString(R.string.noti_visitors_screen));
        Log.d("BrowseProfileInteractor", "true");
    }

    @Override
    public void requestVisitorsList(Context context, int LIMIT, int currentPage) {
        Log.d("RequestVisitorsList", "NotificationVisitorsInteractorImpl");
        // The limit and page pass straight through, for example (20, 2) for the second page; the
        // third parameter is left null.
        ListUsersParams userParams = new ListUsersParams(LIMIT, currentPage, null);
        // The token is read from UserParamsDAO at the moment of each call rather than passed in by
        // the caller.
        new ListVisitorsApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(),
                userParams, new VisitorsListListener(presenter)).call();
    }

    @Override
    public void onVisitorsUserSelected(String uuid, int notiFromVisitors) {
        String category = context.getResources().getString(R.string.category_profile);
        String action = context.getResources().getString(R.string.action_visited);
        String label = context.getResources().getString(R.string.label_from_visitors_noti);
        // The tracking event is sent before the presenter is asked to navigate.
        analytics.sendTrack(category, action, label);
        presenter.goToProfileFragment(uuid, notiFromVisitors);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * Receives the outcome of one visitors request; the base class is given the presenter typed as
     * BasicWAMPresenter.
     */
    private class VisitorsListListener extends BasicAPICallListenerImp
            implements ListVisitorsApiCall.OnFinishListVisitorsCall {

        public VisitorsListListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishListVisitorsCall(String total, List<User> users) {
            // The outer instance is named so the call goes through the
            // NotificationVisitorsPresenter-typed field, the type on which addVistorsToList is
            // called.
            NotificationVisitorsInteractorImpl.this.presenter.addVistorsToList(total, users);
        }

        @Override
        public void onFailListVisitorsCall() {
        }
    }
}
