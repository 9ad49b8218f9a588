/*
 * View calls the Facebook page popup must support: show page names, show the no-pages state, and
 * close.
 */
package com.teldavia.wam.ui.main.popup;

import java.util.List;

public interface FacebookPageListView extends PopupView {

	void showPageList(List<String> pages);

	void enableTextInfoNotFacebookPages();

	void finishFacebookPopup();
}
