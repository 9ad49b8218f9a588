/*
 * Base fragment for the app's screens that adds keyboard handling to the shared view contract.
 * Each time it resumes, or is named by the host's back handling after a pop, it focuses the view
 * from getInputViewToFocusOnResume() and shows the keyboard, or hides the keyboard when that view
 * is null. managesKeyboard() lets a subclass opt out. On detach it forwards onDetach to its
 * presenter, which with BasicWAMPresenterImp cancels the interactor's tagged HTTP calls. Errors
 * are long toasts on the host, and logout clears the stored user and finishes the host.
 */
package com.teldavia.wam.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.login.LoginActivity;

public abstract class BasicWAMFragment extends Fragment implements BasicWAMView {

	protected boolean hideKeyboardOnDetach = true;

	@Override
	public void onResume() {
		super.onResume();
		onResumeKeyboard();

	}

	@Override
	public void finishActivity() {
		this.getActivity().finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		if (getPresenter() != null) {
			// Checked because some fragments, such as ImageDetailFragment, return no presenter.
			getPresenter().onDetach();
		}

		super.onDetach();
	}

	/**
	 * The host must be a BasicWAMActivity; the cast throws ClassCastException otherwise.
	 */
	@Override
	public void goBack() {
		((BasicWAMActivity) getActivity()).goBack();
	}

	/**
	 * Called by BasicWAMActivity.onBackPressed with the fragment named by the popped entry, to
	 * reapply the keyboard state the way onResume does.
	 */
	public void onPopedFromBackStack() {
		onResumeKeyboard();
	}

	@Override
	public void logout() {
		// A detached fragment has no activity to start login from, so logout then does nothing.
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			LoginManager.getInstance().logOut();
			// Without a stored user the login screen stays instead of routing back here.
			LocalUserDAO.getInstance(getActivity()).clearAll();
			startActivity(intent);
			getActivity().finish();
		}

	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void showErrorMessageBadRequest() {
		Toast.makeText(getActivity(), R.string.request_malformed_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showErrorNoPermission() {
		Toast.makeText(getActivity(), R.string.no_permission_error, Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorNotExistResource() {
		Toast.makeText(getActivity(), getString(R.string.resource_error), Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorInternal() {
		Toast.makeText(getActivity(), R.string.internal_error, Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorLoadUrl() {
		Toast.makeText(getActivity(), R.string.no_internet_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showErrorConnection() {
		Toast.makeText(getActivity(), R.string.no_internet_error, Toast.LENGTH_LONG).show();
	}


	@Override
	public void showProgressBar() {
		if (getProgressBar() != null) {
			getProgressBar().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideProgressBar() {
		if (getProgressBar() != null) {
			getProgressBar().setVisibility(View.GONE);
		}
	}

	private void onResumeKeyboard() {

		// isVisible() is false for a fragment that is hidden, detached or has no view yet, so such
		// fragments neither take focus nor touch the keyboard.
		if (managesKeyboard() && isVisible()) {

			View viewToFocus = getInputViewToFocusOnResume();
			if (viewToFocus != null) {
				viewToFocus.requestFocus();
				showKeyboard(viewToFocus);
			} else {
				hideKeyboard();
			}
		}

	}

//by default prevent keyboard to be shown on resume
	public View getInputViewToFocusOnResume() {
		return null;
	}

	/**
	 * Returning false leaves the keyboard alone on resume and keeps the fragment out of
	 * BasicWAMActivity.getLastVisibleFragmentTag.
	 */
	public boolean managesKeyboard() {
		return true;
	}

	@Override
	public void hideKeyboard() {
		// The root view is used without a null check, so this needs onCreateView to have returned
		// a view.
		View view = this.getView();
		{
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
