/*
 * Presenter contract for the Facebook page picker. The popup forwards fetch results, permission
 * outcomes, the chosen position and keys to it. The interactor calls back to show names, show the
 * no-pages state or close the popup.
 */
package com.teldavia.wam.ui.main.popup;

import com.facebook.FacebookException;
import com.teldavia.wam.networking.model.SocialInfo;

import java.util.List;

public interface FacebookPageListPresenter extends PopupPresenter {

	void onCancelGetFacebookPermission();

	void onErrorGetFacebookPermission(FacebookException exception);

	void selectedPage(int positionSelected);

	void pressKey(int keyCode);

	void noPagesFacebookAsociatedUser();

	void finishFacebookPopup();

	void loadFacebookPages(List<String> pages);

	void onGetFacebookPages(List<SocialInfo.Facebook> pages);
}
