/*
 * View contract for displaying a confirmation popup and exposing its host activity.
 */
package com.teldavia.wam.ui;

import android.support.v4.app.FragmentActivity;

import com.teldavia.wam.ui.popups.Confirmable;

public interface PopupConfirmationView extends BasicWAMView {
    void showPopup(Confirmable confirmable);

    FragmentActivity getActivity();

}
