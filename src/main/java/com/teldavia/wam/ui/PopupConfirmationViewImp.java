/*
 * Fragment-based view that shows a PopupConfirmation dialog, built from its presenter and the
 * Confirmable, through the activity's support fragment manager.
 */
package com.teldavia.wam.ui;

import android.support.v4.app.FragmentManager;

import com.teldavia.wam.ui.popups.Confirmable;

public abstract class PopupConfirmationViewImp extends BasicWAMFragment implements PopupConfirmationView {

    @Override
    public abstract PopupConfirmationPresenter getPresenter();

    @Override
    public void showPopup(Confirmable confirmable) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The tag confirmationFragment is the key under which the dialog is registered with the
        // fragment manager.
        PopupConfirmation.newInstance(getPresenter(), confirmable).show(fm, "confirmationFragment");

    }

}
