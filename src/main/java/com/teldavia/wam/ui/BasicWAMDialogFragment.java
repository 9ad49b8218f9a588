/*
 * Dialog fragment that meets the shared view contract by acting on its host activity. Error
 * messages become long toasts, and logout signs out of Facebook, clears the stored user, opens
 * login and finishes the host. Back and finish are passed to the activity. It returns no presenter
 * and no progress bar, and its keyboard methods are empty, so progress and keyboard calls do
 * nothing unless a subclass overrides them.
 */
package com.teldavia.wam.ui;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.login.LoginActivity;

public class BasicWAMDialogFragment extends DialogFragment implements BasicWAMView {

	@Override
	public void finishActivity() {
		// getActivity() is null once the dialog is detached, so this method and the other host
		// calls need the fragment to be attached.
		getActivity().finish();
	}

	@Override
	public BasicWAMPresenter getPresenter() {
		return null;
	}

	@Override
	public void logout() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		LoginManager.getInstance().logOut();
		// Without a stored user the login screen stays instead of routing back here.
		LocalUserDAO.getInstance(getActivity()).clearAll();
		startActivity(intent);
		// Finishing the host keeps Back on the login screen from returning to it.
		getActivity().finish();
	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// No flags are set, so a new LoginActivity is stacked on top and the host stays open.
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

	@Override
	public View getProgressBar() {
		// Null makes showProgressBar and hideProgressBar do nothing; a subclass overrides this to
		// supply a view.
		return null;
	}

	@Override
	public void showKeyboard(View view) {

	}

	@Override
	public void hideKeyboard() {

	}

	@Override
	public void goBack() {
		// With a BasicWAMActivity host this pops the fragment back stack before any default back
		// handling.
		getActivity().onBackPressed();
	}
}
