/*
 * A dialog fragment for entering a social media account and confirming it to the hosting activity.
 * onCreate reads the popup type and initial text from the arguments, then starts a presenter. The
 * setters store title, info, hint and text in fields that onCreateDialog copies into the widgets,
 * so they only take effect if called before the dialog is built. The OK button hands the typed
 * text to the presenter. onSuccess and finishPopup report to the activity, which must implement
 * onPopupFragmentInteraction, and onSuccess also reports to an optional extra listener.
 */
package com.teldavia.wam.ui.main.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMDialogFragment;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class PopupFragment extends BasicWAMDialogFragment implements PopupView {

	/**
	 * Package-visible so FacebookPageListPopup writes the same argument bundle.
	 */
	static final String TYPE_POPUP = "typePopup";
	static final String TEXT_POPUP = "text_popup";
	private static final String TEXT = "text";

	/**
	 * The attached activity, set in onAttach and null again after onDetach.
	 */
	protected onPopupFragmentInteraction mListener;
	/**
	 * Empty defaults let the widgets be filled even if no setter ran.
	 */
	String titlePopup = "";
	String textInfoPopup = "";
	String hintInfoPopup = "";
	String text = "";
	int typePopup;

	@InjectView(R.id.edit_text_popup)
	@Optional
	EditText editText;

	@InjectView(R.id.title_popup)
	@Optional
	TextView titleDialogPopup;

	@InjectView(R.id.info_popup)
	@Optional
	TextView infoDialogPopup;

	/**
	 * Guards onShow so the OK handler is attached only once, even if the dialog is shown again.
	 */
	boolean alertReady;

	PopupPresenterImp presenter;
	private onPopupFragmentInteraction popupFragmentInteraction;

	public static PopupFragment newInstance(Fragment target, int typePopup, String text, onPopupFragmentInteraction listener) {
		PopupFragment instance = new PopupFragment();
		Bundle args = new Bundle();
		args.putInt(TYPE_POPUP, typePopup);
		args.putString(TEXT_POPUP, text);
		instance.setArguments(args);
		instance.setTargetFragment(target, 0);
		instance.popupFragmentInteraction = listener;
		return instance;
	}

	public static PopupFragment newInstance(Fragment target, int typePopup, String text) {
		return newInstance(target, typePopup, text, null);
	}

	public static PopupFragment newInstance(int typePopup, String text) {
		return newInstance(null, typePopup, text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, typePopup stays 0 and text keeps its empty default.
		if (getArguments() != null) {
			typePopup = getArguments().getInt(TYPE_POPUP);
			text = getArguments().getString(TEXT_POPUP);
		}
		// Default hint. Any later setHint call replaces it.
		hintInfoPopup = getActivity().getResources().getString(R.string.hint_edit_text);
		presenter = new PopupPresenterImp(this, getActivity().getApplicationContext());
		// Started before onCreateDialog, so any setter it triggers lands in the fields the dialog
		// reads.
		presenter.onStart(typePopup, text);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflate = getActivity().getLayoutInflater();
		View v = inflate.inflate(R.layout.fragment_popup, null);
		ButterKnife.inject(this, v);
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setView(v).setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						presenter.pressKey(keyCode);
						return false;
					}
				})
				.setPositiveButton(getActivity().getResources().getString(R.string.cancel_btn_popup), new OnClickListener() {
					// The cancel-labelled positive button turns this popup type's switch off and
					// closes the popup.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishPopup(typePopup);
					}
				})
				.setNegativeButton(getActivity().getResources().getString(R.string.ok_btn_popup), new OnClickListener() {
					// Left empty so the OK-labelled negative button is created. Its real handler
					// is set in onShow.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
		alertDialog.setCanceledOnTouchOutside(false);

		// These widgets are optional in injection, so this code needs the popup layout to contain
		// all three ids.
		editText.setText(text);
		editText.setHint(hintInfoPopup);
		titleDialogPopup.setText(titlePopup);
		// The info text is parsed as HTML, so markup in the string is rendered.
		infoDialogPopup.setText(Html.fromHtml(textInfoPopup));
		// Puts the cursor after the preset text.
		editText.setSelection(editText.getText().length());
		// Asks for the soft keyboard to be open when the dialog appears.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		alertReady = false;
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (!alertReady) {
					Button b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					// Replacing the button's own click listener keeps the dialog open after OK,
					// until onSuccess cancels it or finishPopup dismisses it.
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.i("Popup", "press button OK");
							presenter.pressBtnOK(editText.getText().toString());
						}
					});
					alertReady = true;
				}
			}
		});

		return alertDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The target is null when the fragment is built without one. A non-null target must be a
		// BasicWAMFragment, or the cast throws.
		BasicWAMFragment fragment = (BasicWAMFragment) getTargetFragment();
		if (fragment != null)
			fragment.onPopedFromBackStack();
		super.onDismiss(dialog);
	}

	@Override
	public void setTitle(String title) {
		Log.i("PopupFragment", "Set title popup: " + title);
		titlePopup = title;
	}

	@Override
	public void setInfoText(String text) {
		Log.i("PopupFragment", "Set text information popup: " + text);
		textInfoPopup = text;
	}

	@Override
	public void setHint(String text) {
		Log.i("PopupFragment", "Set hint information popup: " + text);
		hintInfoPopup = text;
	}

	@Override
	public void setError(String error) {
		Log.i("PopupFragment", "Set error text in edittext popup: " + error);
		editText.setError(error);
	}

	@Override
	public void onSuccess(String account, int typeConnection, String idFacebookInfo) {
		Log.i("PopupFragment", "Success: " + account + " and type: " + typeConnection);
		// The activity is told first, then the optional listener. Cancelling the dialog afterwards
		// leads to onDismiss, which notifies the target fragment.
		mListener.onConfirmSocialMedia(account, typeConnection, idFacebookInfo);
		if (this.popupFragmentInteraction != null)
			this.popupFragmentInteraction.onConfirmSocialMedia(account, typeConnection, idFacebookInfo);
		getDialog().cancel();
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void finishPopup(int typePopup) {
		// Turns this popup type's switch off in the activity, then dismisses.
		mListener.onChangeSocialMediaSwitch(typePopup, false);
		dismiss();
	}

	@Override
	public BasicWAMPresenter getPresenter() {
		return presenter;
	}

	@Override
	public View getProgressBar() {
		// This popup has no progress bar. FacebookPageListPopup returns its own.
		return null;
	}

	//-- Event interaction --------------

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the interaction interface; otherwise attaching
			// fails with a message naming it.
			mListener = (onPopupFragmentInteraction) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onPopupFragmentInteraction");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Implemented by the host activity. onConfirmSocialMedia receives the confirmed account, its
	 * type and a Facebook page id, and onChangeSocialMediaSwitch sets a social media switch's
	 * state.
	 */
	public interface onPopupFragmentInteraction {
		public void onConfirmSocialMedia(String account, int typeConnection, String idFacebookPage);

		public void onChangeSocialMediaSwitch(int typeSocialMedia, boolean newState);
	}
}
