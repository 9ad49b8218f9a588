/*
 * Base activity for the app's screens that implements the shared view contract. onStart forwards
 * to the presenter so a banned stored user is caught, and a "banned_user" broadcast is listened
 * for only while the activity is resumed. Errors are shown as long toasts. Logout signs out of
 * Facebook, clears the stored user and opens the login screen. Back presses pop the fragment back
 * stack first, then notify the BasicWAMFragment whose tag is the popped entry's name, so it can
 * reapply its keyboard state. Subclasses supply getPresenter() and getProgressBar().
 */
package com.teldavia.wam.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.login.LoginActivity;

import java.util.List;
import java.util.ListIterator;

public abstract class BasicWAMActivity extends AppCompatActivity implements BasicWAMView {

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The application context is passed, and BasicWAMInteractorImp keeps it in a field for
		// storage lookups, so it must outlive this activity.
		getPresenter().onBasicStart(getApplicationContext());
	}

	@Override
	public void logout() {
		Intent intent = new Intent(this, LoginActivity.class);
		// LoginManager needs the Facebook SDK initialized, so it is initialized here before
		// signing out.
		FacebookSdk.sdkInitialize(getApplicationContext());
		LoginManager.getInstance().logOut();
		// Without a stored user the login screen stays instead of routing back here.
		LocalUserDAO.getInstance(this).clearAll();
		startActivity(intent);
		// Finishing keeps Back on the login screen from returning to this logged-out screen.
		finish();
	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities
		// above it are closed and it is brought forward rather than stacked again. Unlike
		// logout(), stored data is kept and this activity is not finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void showErrorMessageBadRequest() {
		Toast.makeText(this, R.string.request_malformed_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showErrorNoPermission() {
		Toast.makeText(this, R.string.no_permission_error, Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorNotExistResource() {
		Toast.makeText(this, "Resource do not exist", Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorInternal() {
		Toast.makeText(this, R.string.internal_error, Toast.LENGTH_LONG).show();

	}

	@Override
	public void showErrorLoadUrl() {
		Toast.makeText(this, R.string.no_internet_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showErrorConnection() {
		// Shares the no-internet message with showErrorLoadUrl.
		Toast.makeText(this, R.string.no_internet_error, Toast.LENGTH_LONG).show();
	}

	/**
	 * Created and registered in onResume and unregistered in onPause, so the ban broadcast is
	 * handled only while this activity is in the foreground; each resume makes a new receiver.
	 */
	private BroadcastReceiver receiver;

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("banned_user");
		receiver = new BasicReceiver();
		registerReceiver(receiver, filter);
		// Paired with the activityPaused() call in onPause.
		WAMApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		WAMApplication.activityPaused();
		// Must match the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}


	/**
	 * Runs on the main thread for each matching broadcast; with BasicWAMPresenterImp the call
	 * reaches the interactor's onBannedUser.
	 */
	public class BasicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// compareTo returns 0 only for the identical string, so only the "banned_user" action
			// is acted on.
			if (intent.getAction().compareTo("banned_user") == 0) {
				getPresenter().onBannedUserNotification();
			}
		}
	}

	@Override
	public void showProgressBar() {
		// Screens without a progress bar return null here, and then nothing is shown.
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
	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT shows the keyboard as a request not made explicitly by the user, so the
		// system may hide it again.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * hides keyboard
	 */
	@Override
	public void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		// With nothing focused there is no window token to close the keyboard with, so nothing
		// happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void goBack() {
		// Goes through this class's onBackPressed so the fragment back-stack handling applies.
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		String tag = null;
		// The top entry's name is read before popping and used below as the tag of the fragment to
		// notify; an entry added without a name gives null, and then no fragment is notified.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();

		}
		// Back pops a fragment while any is stacked; only with an empty stack does the default
		// behaviour run, which finishes the activity.
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		} else {
			super.onBackPressed();
		}
		if (tag != null) {
			// Fragments added to the back stack under a name must be BasicWAMFragments, since the
			// one found by that name is cast without a check.
			BasicWAMFragment basicWAMFragment = (BasicWAMFragment) fragmentManager.findFragmentByTag(tag);
			if (basicWAMFragment != null) {
				basicWAMFragment.onPopedFromBackStack();
			}
		}
	}


	/**
	 * Walks the fragments from last added to first and returns the tag of the first one that is
	 * a visible, keyboard-managing and tagged BasicWAMFragment; other fragments, such as dialogs,
	 * are passed over. Without such a fragment it returns null.
	 */
	protected String getLastVisibleFragmentTag() {
		Fragment fragmentToBeShown = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<Fragment> fragmentList = fragmentManager.getFragments();
		// Starting the iterator at size() lets previous() walk from the last fragment back. For
		// example, with [A, B, dialog D] where B is visible and tagged, D is skipped and B's tag
		// is returned.
		ListIterator<Fragment> iterator = fragmentList.listIterator(fragmentList.size());
		// The loop ends as soon as a match sets fragmentToBeShown.
		while (iterator.hasPrevious() && fragmentToBeShown == null) {
			Fragment fragment = iterator.previous();
			BasicWAMFragment basicWAMFragment = fragment instanceof BasicWAMFragment ? (BasicWAMFragment) fragment : null;
			if (basicWAMFragment != null && basicWAMFragment.isVisible() && basicWAMFragment.managesKeyboard()) {
				if (basicWAMFragment.getTag() != null) {
					fragmentToBeShown = basicWAMFragment;
				}
			}
		}
		return fragmentToBeShown != null ? fragmentToBeShown.getTag() : null;

	}
}
