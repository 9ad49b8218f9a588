/*
 * Extends the base interactor with the actions a confirmation popup can lead to: confirm or
 * cancel, and delete, report or ignore a Confirmable.
 */
package com.teldavia.wam.ui;

import com.teldavia.wam.ui.popups.Confirmable;

public interface PopupConfirmationInteractor extends BasicWAMInteractor{

	public void onConfirmPopup(Confirmable confirmable);
	public void onCancelPopup();
	public void onPressDelete(Confirmable confirmable);
	public void onPressReport(Confirmable confirmable);
	public void onPressIgnore(Confirmable confirmable);

}
