/*
 * Shows a dialog that lets the user pick one of the Facebook pages they manage, then reports the
 * choice. On creation it checks that the current Facebook token holds the publishing permissions,
 * requesting them through a login if it does not. It then fetches the user's accounts from the
 * Graph API and passes the published ones to the presenter. The presenter and interactor turn
 * these into a name list shown here. The tapped row index is kept in this fragment and sent to the
 * presenter when OK is pressed. Cancel or back closes the popup and turns the Facebook switch off
 * through the activity listener.
 */
package com.teldavia.wam.ui.main.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.SocialInfo;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookPageListPopup extends PopupFragment implements FacebookPageListView {

	@InjectView(R.id.facebook_pages_list)
	ListView facebookPagesList;
	@InjectView(R.id.progress_bar_facebook_popup)
	ProgressBar progressBar;

	private FacebookPageListPresenter presenter;
	private ArrayAdapter<String> adapter;
	private AlertDialog alertDialog;
	/**
	 * Index of the last tapped row. -1 means no row was tapped, which the interactor treats as the
	 * first page.
	 */
	private int postionSelected = -1;
	/**
	 * Created in checkFacebookPermisionAndGetPages and fed by onActivityResult so that the login
	 * callback fires.
	 */
	private CallbackManager callbackManager;

	/**
	 * Uses the same argument keys PopupFragment.onCreate reads. When the dialog is dismissed, the
	 * target fragment receives onPopedFromBackStack.
	 */
	public static FacebookPageListPopup newInstance(Fragment target, int typePopup, String text) {
		FacebookPageListPopup instance = new FacebookPageListPopup();
		Bundle args = new Bundle();
		args.putInt(TYPE_POPUP, typePopup);
		args.putString(TEXT_POPUP, text);
		instance.setArguments(args);
		instance.setTargetFragment(target, 0);
		return instance;
	}

	public static PopupFragment newInstance(int typePopup, String text) {
		return newInstance(null, typePopup, text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate reads the arguments and starts the base popup presenter before this
		// class builds its own presenter.
		super.onCreate(savedInstanceState);
		presenter = new FacebookPageListPresenterImp(this, getActivity().getApplicationContext());
		// Starts the permission check and page fetch before the dialog is built. The results reach
		// the view later through the presenter.
		checkFacebookPermisionAndGetPages();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflate = getActivity().getLayoutInflater();
		View v = inflate.inflate(R.layout.fragment_popup_facebook, null);
		// Binds facebookPagesList and progressBar, which are used a few lines below.
		ButterKnife.inject(this, v);

		// The message starts as an empty string so the dialog builds its message area, which
		// showPageList and enableTextInfoNotFacebookPages later replace.
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(titlePopup)
				.setMessage("")
				.setView(v)
				.setNegativeButton(getActivity().getResources().getString(R.string.ok_btn_popup), new OnClickListener() {
					// The OK-labelled button is the negative one. This empty listener only makes
					// the dialog create the button; its real handler is attached in onShow.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton(getActivity().getResources().getString(R.string.cancel_btn_popup), new OnClickListener() {
					// The cancel-labelled positive button closes the popup and turns the Facebook
					// switch off.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishFacebookPopup();
					}
				}).setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						presenter.pressKey(keyCode);
						// Returning false leaves the key to the dialog's default handling after
						// the presenter has seen it.
						return false;
					}
				}).create();
		// Only the buttons or the back key can close the dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		// Kept in the field so showPageList and enableTextInfoNotFacebookPages can change its
		// message.
		this.alertDialog = alertDialog;

		facebookPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only records the position. Nothing is sent until OK is pressed.
				postionSelected = position;
			}
		});

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Buttons exist only once the dialog is shown. Replacing the button's own click
				// listener means pressing OK no longer dismisses the dialog by itself; it stays
				// open until the selection handling closes it.
				Button b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						presenter.selectedPage(postionSelected);
					}
				});
			}
		});

		return alertDialog;
	}

	@Override
	public BasicWAMPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void showPageList(List<String> pages) {
		// Replaces the empty message set in onCreateDialog.
		alertDialog.setMessage(getString(R.string.text_facebook_popup));
		facebookPagesList.setVisibility(View.VISIBLE);
		adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_list_item_single_choice, pages);
		facebookPagesList.setAdapter(adapter);
		facebookPagesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The first row is pre-checked to match the interactor, which maps -1 (no tap) to position
		// 0.
		facebookPagesList.setItemChecked(0, true);
	}

	@Override
	public void enableTextInfoNotFacebookPages() {
		facebookPagesList.setVisibility(View.GONE);
		// Hides the list and shows the empty-pages text as the dialog message instead.
		alertDialog.setMessage(getActivity().getApplicationContext().getString(R.string.empty_facebook_pages));
	}

	@Override
	public View getProgressBar() {
		return progressBar;
	}

	@Override
	public void finishFacebookPopup() {
		// Tells the activity to turn the Facebook switch off, then dismisses. mListener is set in
		// PopupFragment.onAttach.
		mListener.onChangeSocialMediaSwitch(PopupInteractor.TYPE_FACEBOOK, false);
		dismiss();
	}

	private void checkFacebookPermisionAndGetPages() {
		FacebookSdk.sdkInitialize(getActivity());
		callbackManager = CallbackManager.Factory.create();

		// The three publishing permissions are requested together. The fetch runs directly only if
		// the current token already holds all of them.
		List<String> permission = new ArrayList<String>();
		permission.add("publish_actions");
		permission.add("publish_pages");
		permission.add("manage_pages");

		if (AccessToken.getCurrentAccessToken().getPermissions() != null && AccessToken.getCurrentAccessToken().getPermissions().containsAll(permission)) {
			getFacebookPages();
		} else {
			// The callback is registered on this popup's callbackManager, which receives the login
			// result through onActivityResult below.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					getFacebookPages();

				}

				@Override
				public void onCancel() {
					presenter.onCancelGetFacebookPermission();
				}

				@Override
				public void onError(FacebookException exception) {
					presenter.onErrorGetFacebookPermission(exception);
				}
			});
			// Passing this fragment makes the login result come back to this fragment's
			// onActivityResult.
			LoginManager.getInstance().logInWithPublishPermissions(this, permission);
		}
	}

	private void getFacebookPages() {
		// Asks the Graph API for the pages the user manages. The callback runs when the request
		// completes.
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/accounts",
				null, HttpMethod.GET, new GraphRequest.Callback() {
			public void onCompleted(GraphResponse response) {
				// Skips handling once the fragment is detached, because the results update this
				// fragment's dialog.
				if (isAdded()) {
					// The response body carries page access tokens, so only the error is logged
					Log.d("FacebookPageListPopup", String.valueOf(response.getError()));
					try {
						JSONArray rawAccounts = response.getJSONObject().getJSONArray("data");
						List<SocialInfo.Facebook> accounts = new ArrayList<SocialInfo.Facebook>();

						for (int i = 0; i < rawAccounts.length(); i++) {
							JSONObject obj = rawAccounts.getJSONObject(i);
							SocialInfo.Facebook newAccount = new SocialInfo.Facebook();
							newAccount.setId(obj.getString("id"));
							newAccount.setPage(obj.getString("name"));
							// Only pages marked published are kept. An entry lacking id, name or
							// is_published throws, and the catch below then drops the whole
							// response.
							if (obj.getBoolean("is_published")) {
								accounts.add(newAccount);
							}
						}
						// An empty list is still passed on so the interactor can show the no-pages
						// message.
						presenter.onGetFacebookPages(accounts);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}
		});
		Bundle requestData = new Bundle();
		String fields = "name,username,access_token,is_published";
		requestData.putString("fields", fields);
		request.setParameters(requestData);
		// Runs asynchronously. onCompleted above is the only place the response is handled.
		request.executeAsync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needed so the LoginManager callback registered above receives the login outcome.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
