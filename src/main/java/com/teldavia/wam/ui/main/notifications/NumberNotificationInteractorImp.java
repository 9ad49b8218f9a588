/*
 * Reads the stored notification count from NotificationsParamsDAO and hands it to the presenter.
 * requestNumber and onNewVisit do the same read and send. NotificationsIneractorImpl.onStart
 * resets the count to 0, so reads after that send 0 until a new value is stored.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class NumberNotificationInteractorImp extends BasicWAMInteractorImp implements NumberNotificationInteractor {

    private final Context context;
    private NumberNotificationPresenter presenter;

    public NumberNotificationInteractorImp(NumberNotificationPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
    }

    public void requestNumber(){
        int hot_number = NotificationsParamsDAO.getInstance(context).getNotificationsAmount();
        presenter.sendNumberNotification(hot_number);
    }

    @Override
    public void onNewVisit() {
        presenter.sendNumberNotification(NotificationsParamsDAO.getInstance(context).getNotificationsAmount());

    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }
}
