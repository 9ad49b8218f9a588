/*
 * Contract every screen implements so presenters can drive it: finishing, logout and login
 * navigation, error messages, a progress indicator, the keyboard and back navigation.
 * getProgressBar() may return null where a screen has no indicator.
 */
package com.teldavia.wam.ui;

import android.view.View;

public interface BasicWAMView {

	public void finishActivity();

	public BasicWAMPresenter getPresenter();


	public void logout();

	public void gotoLogin();

	public void showErrorMessageBadRequest();

	public void showErrorNoPermission();

	public void showErrorNotExistResource();

	public void showErrorInternal();

	public void showErrorLoadUrl();

	public void showErrorConnection();


	public void showProgressBar();

	public void hideProgressBar();

	public void hideKeyboard();

	public void showKeyboard(View view);

	public View getProgressBar();

	public void goBack();
}
