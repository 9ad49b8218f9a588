/*
 * Turns fetched Facebook pages into what the popup shows and acts on the user's choice. The full
 * page list from onGetFacebookPages is kept so that selectedPage can map a list position back to
 * that page's name and id, while the view only receives the names. Permission cancel and error are
 * ignored here, and the back key closes the popup.
 */
package com.teldavia.wam.ui.main.popup;

import android.content.Context;
import android.view.KeyEvent;

import com.facebook.FacebookException;
import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.SocialInfo;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageListInteractorImp extends PopupInteractorImp implements FacebookPageListInteractor {

	private FacebookPageListPresenter presenter;
	/**
	 * Stays null until a non-empty list arrives, and selectedPage uses that to tell whether any
	 * page can be chosen.
	 */
	private List<SocialInfo.Facebook> facebookPages;

	public FacebookPageListInteractorImp(FacebookPageListPresenter presenter, Context context) {
		super(presenter, context);
		this.context = context;
		this.presenter = presenter;
	}

	@Override
	public void onGetFacebookPages(List<SocialInfo.Facebook> pages) {
		if (pages != null && !pages.isEmpty()) {
			facebookPages = pages;
			List<String> pagesName = new ArrayList<String>();
			for (SocialInfo.Facebook page : pages) {
				// Names are collected in list order, so a list position equals the index into
				// facebookPages.
				pagesName.add(page.getPage());
			}
			presenter.setInfoText(context.getString(R.string.text_facebook_popup));
			presenter.loadFacebookPages(pagesName);
		} else {
			this.presenter.noPagesFacebookAsociatedUser();
			presenter.setInfoText(context.getString(R.string.empty_facebook_pages));
		}
		// Runs on both branches, so the progress indicator is hidden whether or not pages were
		// found.
		presenter.hideProgress();
	}

	@Override
	public void onCancelGetFacebookPermission() {
		// Do nothing.
	}

	@Override
	public void onErrorGetFacebookPermission(FacebookException exception) {
		// Do nothing.
	}

	@Override
	public void selectedPage(int postionSelected) {
		if (facebookPages != null) {
			// -1 is the popup's value when no row was tapped, and the first page, which the list
			// pre-checks, is used then. Example: no tap with pages A and B confirms A.
			if (postionSelected == -1) {
				postionSelected = 0;
			}
			presenter.onSuccess(facebookPages.get(postionSelected).getPage(), TYPE_FACEBOOK, facebookPages.get(postionSelected).getId());
		} else {
			this.presenter.finishFacebookPopup();
		}
	}

	@Override
	public void pressKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			presenter.finishFacebookPopup();
		}
	}

	@Override
	public BasicWAMPresenter getPresenter() {
		return presenter;
	}
}
