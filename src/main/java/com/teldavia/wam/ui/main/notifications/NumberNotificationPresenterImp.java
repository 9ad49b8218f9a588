/*
 * Connects a number-notification view to its interactor. Menu and visit events from the view go to
 * the interactor. The interactor later calls sendNumberNotification to push a number to the view.
 * The presenter creates its interactor and passes itself and the context to it.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class NumberNotificationPresenterImp extends BasicWAMPresenterImp implements NumberNotificationPresenter {

	private final NumberNotificationView view;
	private final NumberNotificationInteractorImp interactor;

	public NumberNotificationPresenterImp(NumberNotificationView view, Context context) {
		this.view = view;
		this.interactor = new NumberNotificationInteractorImp(this, context);
	}

	@Override
	public void onMenuCreated() {
		// Returns nothing. The number comes back later through sendNumberNotification.
		interactor.requestNumber();
	}

	@Override
	public void sendNumberNotification(int number) {
		// Called back by the interactor. The number reaches the view unchanged.
		view.showNumberNotification(number);
	}

	@Override
	public void onNewVisit() {
		interactor.onNewVisit();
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
