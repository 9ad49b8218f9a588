/*
 * Base presenter that passes calls in both directions. Ban notifications, start and detach go to
 * the interactor from getInteractor(), and every display or navigation request goes to the view
 * from getView(). It keeps no state of its own; subclasses decide what those two methods return.
 */
package com.teldavia.wam.ui;

import android.content.Context;
import android.view.View;

public abstract class BasicWAMPresenterImp implements BasicWAMPresenter {

	protected BasicWAMPresenterImp() {
	}


	@Override
	public void onBannedUserNotification() {
		// getInteractor() must return an interactor whenever a ban broadcast arrives, since it is
		// used without a null check.
		getInteractor().onBannedUser();
	}

	@Override
	public void finishView() {
		getView().finishActivity();
	}

	@Override
	public void logout() {
		getView().logout();
	}

	@Override
	public void gotoLoginProcess() {
		getView().gotoLogin();
	}

	@Override
	public void showErrorMessageBadRequest() {
		getView().showErrorMessageBadRequest();
	}

	@Override
	public void showErrorNoPermission() {
		getView().showErrorNoPermission();

	}

	@Override
	public void showErrorNotExistResource() {
		getView().showErrorNotExistResource();

	}

	@Override
	public void showErrorInternal() {
		getView().showErrorInternal();
	}

	@Override
	public void showConnectionError() {
		// The presenter's showConnectionError maps to the view's showErrorConnection; this class
		// never calls showErrorLoadUrl.
		getView().showErrorConnection();
	}

	@Override
	public void onBasicStart(Context context) {
		getInteractor().onBasicStart(context);

	}

	@Override
	public void showProgress() {
		getView().showProgressBar();
	}

	@Override
	public void hideProgress() {
		getView().hideProgressBar();
	}


	@Override
	public void showKeyboard(View inputView) {
		getView().showKeyboard(inputView);

	}

	@Override
	public void hideKeyboard() {
		getView().hideKeyboard();
	}

	@Override
	public void goBack() {
		getView().goBack();
	}


	public abstract BasicWAMInteractor getInteractor();

	public abstract BasicWAMView getView();

	@Override
	public void onDetach() {
		// A presenter without an interactor detaches with no cleanup.
		if (getInteractor() != null) {
			getInteractor().onDetach();
		}
	}

}
