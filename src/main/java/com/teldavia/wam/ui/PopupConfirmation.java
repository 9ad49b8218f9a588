/*
 * Confirmation dialog built from a Confirmable's title and message, whose buttons report the
 * choice to a PopupConfirmationPresenter. The presenter sits in a static field shared by all
 * instances, so each newInstance call replaces it for any popup still open.
 */
package com.teldavia.wam.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.popups.Confirmable;

public class PopupConfirmation extends DialogFragment {

	/**
	 * Shared by all instances; the latest newInstance call sets it.
	 */
	private static PopupConfirmationPresenter presenterPopUp;
	private Confirmable confirmable;

	public static PopupConfirmation newInstance(PopupConfirmationPresenter presenter, Confirmable confirmable) {
		presenterPopUp = presenter;
		PopupConfirmation fragment = new PopupConfirmation();
		fragment.confirmable = confirmable;
		return fragment;
	}

	// Empty constructor required for DialogFragment
	public PopupConfirmation() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt by the system, as after a rotation, the popup has lost its confirmable, which is
		// kept only in memory, so it closes instead of showing.
		if (confirmable == null) {
			// Turning off dialog mode stops onCreateDialog from running, which would read the
			// missing confirmable.
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The positive button carries the cancel label and calls onCancelPopupPressed; the
		// negative button carries the OK label and passes the confirmable to onOKPopupPressed.
		return new AlertDialog.Builder(getActivity())
				.setTitle(confirmable.getTitle())
				.setMessage(confirmable.getMessage())
				.setPositiveButton(getActivity().getResources().getString(R.string.cancel_btn_popup),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								presenterPopUp.onCancelPopupPressed();
							}
						}
				)
				.setNegativeButton(getActivity().getResources().getString(R.string.ok_btn_popup),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								presenterPopUp.onOKPopupPressed(confirmable);
							}
						}
				)

				.create();
	}
}
