/*
 * Presenter for the notifications host screen. Each toolbar request goes down to its interactor
 * and comes back up through this presenter to the view. For example, OnPressHomeButton goes to the
 * interactor, which calls backFromNotifications, which makes the view pop the back stack. It
 * builds its interactor itself, passing this presenter and the context.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class NotificationsPresenterImpl extends BasicWAMPresenterImp implements NotificationPresenter {
    private final Context context;
    private final NotificationsView view;
    private final NotificationsIneractorImpl interactor;

    public NotificationsPresenterImpl(NotificationsView view, Context context){
        Log.d("NotificationsVisited","presenter");
        this.view = view;
        this.context = context;
        interactor = new NotificationsIneractorImpl(this, context);
    }

    @Override
    public void OnPressHomeButton() {
         interactor.OnPressHomeButton();
    }

    @Override
    public void backFromNotifications() {
        view.backFromNotifications();
    }

    @Override
    public void pressButtonSearchToolbar() {
        interactor.pressButtonSearchToolbar();
    }

    @Override
    public void onNotificationFragmentOnBrowseList() {
        view.onNotificationFragmentOnBrowseList();
    }

    @Override
    public void onStart() {
        // Forwards to the interactor, which resets the stored notification count.
        interactor.onStart();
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
