/*
 * Relays between the Facebook page popup and its interactor with no logic of its own. User and
 * Facebook events from the view go to the interactor, and the interactor's results come back as
 * view calls for the page list, the no-pages message or closing. It creates its interactor and
 * passes itself, so both sides hold each other for the popup's life.
 */
package com.teldavia.wam.ui.main.popup;

import android.content.Context;

import com.facebook.FacebookException;
import com.teldavia.wam.networking.model.SocialInfo;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class FacebookPageListPresenterImp extends PopupPresenterImp implements FacebookPageListPresenter {

	private FacebookPageListView view;
	private Context context;
	private FacebookPageListInteractor interactor;

	public FacebookPageListPresenterImp(FacebookPageListView view, Context context) {
		super(view, context);
		this.view = view;
		this.context = context;
		// The interactor keeps this presenter and calls loadFacebookPages,
		// noPagesFacebookAsociatedUser and finishFacebookPopup on it.
		this.interactor = new FacebookPageListInteractorImp(this, context);
	}

	@Override
	public void noPagesFacebookAsociatedUser() {
		view.enableTextInfoNotFacebookPages();
	}

	@Override
	public void finishFacebookPopup() {
		view.finishFacebookPopup();
	}

	@Override
	public void onGetFacebookPages(List<SocialInfo.Facebook> pages) {
		interactor.onGetFacebookPages(pages);
	}

	@Override
	public void loadFacebookPages(List<String> pagesName) {
		view.showPageList(pagesName);
	}

	@Override
	public void onCancelGetFacebookPermission() {
		interactor.onCancelGetFacebookPermission();
	}

	@Override
	public void onErrorGetFacebookPermission(FacebookException exception) {
		interactor.onErrorGetFacebookPermission(exception);
	}

	@Override
	public void selectedPage(int postionSelected) {
		// Passes the raw position, including -1 when no row was tapped, and the interactor
		// resolves it.
		interactor.selectedPage(postionSelected);

	}

	@Override
	public void pressKey(int keyCode) {
		interactor.pressKey(keyCode);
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
