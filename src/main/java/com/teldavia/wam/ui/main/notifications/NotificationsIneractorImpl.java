/*
 * Handles the notifications screen's toolbar actions by sending each one straight back to the
 * presenter, which then tells the view what to do. On start it resets the stored notification
 * count to 0.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class NotificationsIneractorImpl extends BasicWAMInteractorImp implements NotificationInteractor {

    private final NotificationPresenter presenter;
    private final Context context;

    public NotificationsIneractorImpl(NotificationPresenter presenter, Context context){
        Log.d("NotificationsVisited","presenter");
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void OnPressHomeButton() {
        presenter.backFromNotifications();
    }

    @Override
    public void pressButtonSearchToolbar() {
        presenter.onNotificationFragmentOnBrowseList();
    }

    @Override
    public void onStart() {
        // After this, NumberNotificationInteractorImp reads 0 until a new count is stored.
        NotificationsParamsDAO.getInstance(context).setNumberOfNotifications(0);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }
}
