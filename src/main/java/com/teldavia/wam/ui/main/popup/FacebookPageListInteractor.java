/*
 * Interactor contract for the Facebook page picker. The presenter forwards fetched pages,
 * permission-request outcomes, the chosen list position and key presses to it.
 */
package com.teldavia.wam.ui.main.popup;

import com.facebook.FacebookException;
import com.teldavia.wam.networking.model.SocialInfo;

import java.util.List;

public interface FacebookPageListInteractor extends PopupInteractor {

	void onGetFacebookPages(List<SocialInfo.Facebook> pages);

	void onCancelGetFacebookPermission();

	void onErrorGetFacebookPermission(FacebookException exception);

	void selectedPage(int positionSelected);

	void pressKey(int keyCode);

}
