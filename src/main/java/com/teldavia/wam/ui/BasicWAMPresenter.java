/*
 * Presenter contract between a view and its interactor: views report start, detach and ban
 * broadcasts through it, and interactors call it to finish the view, show errors, progress or the
 * keyboard, go back, log out or open login.
 */
package com.teldavia.wam.ui;

import android.content.Context;
import android.view.View;

public interface BasicWAMPresenter {

	public void finishView();

	public void showErrorMessageBadRequest();

	public void showErrorNoPermission();

	public void showErrorNotExistResource();

	public void showErrorInternal();

	public void showConnectionError();

	public void logout();

	public void onBannedUserNotification();

	public void gotoLoginProcess();

	public void onDetach();

	public void onBasicStart(Context context);

	public void hideKeyboard();

	public void showKeyboard(View inputView);

	public void showProgress();

	public void hideProgress();

	public void goBack();
}
