/*
 * Passes visitors-list requests from the view to an interactor it builds itself, and passes list
 * results and profile navigation back to the view. The interactor gets this presenter in its
 * constructor, which gives it a route for its replies. The view is kept exactly as it was given.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class NotificationVisitorsPresenterImpl extends BasicWAMPresenterImp implements NotificationVisitorsPresenter {
    private final NotificationVisitorsView view;
    private final NotificationVisitorsInteractorImpl interactor;

    public NotificationVisitorsPresenterImpl(NotificationVisitorsView view, Context context) {
        Log.d("RequestVisitorsList", "true");
        this.view = view;
        // Created here with this presenter and the given context, so each presenter has its own
        // interactor.
        interactor = new NotificationVisitorsInteractorImpl(this, context);
    }


    @Override
    public void requestVisitorsList(Context context, int limit, int page) {
        Log.d("RequestVisitorsList", "NotificationPresenterImpl");
        interactor.requestVisitorsList(context, limit, page);
    }

    @Override
    public void addVistorsToList(String total, List<User> users) {
        // total is passed on as the string it arrived as; it is not parsed here.
        view.addUsersToList(total, users);
    }

    @Override
    public void onVisitorsUserSelected(String uuid, int from) {
        // A profile tap goes down to the interactor; any navigation comes back through
        // goToProfileFragment.
        interactor.onVisitorsUserSelected(uuid, from);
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
