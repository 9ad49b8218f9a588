/*
 * Drives the interactor side of a confirmation popup. Each press handler tags the Confirmable with
 * a report, ignore or delete action and asks the presenter to show the popup. Confirming runs the
 * Confirmable's HTTP call, and cancelling does nothing. Subclasses supply the presenter.
 */
package com.teldavia.wam.ui;

import android.support.annotation.CallSuper;

import com.teldavia.wam.networking.BasicHTTPCallInterface;
import com.teldavia.wam.ui.popups.Confirmable;

public abstract class PopupConfirmationInteractorImp extends BasicWAMInteractorImp implements PopupConfirmationInteractor {
    @Override
    public abstract PopupConfirmationPresenter getPresenter();

    public PopupConfirmationInteractorImp() {
        super();
    }

    @Override
    public void onCancelPopup(){

    }

    @Override
    public void onConfirmPopup(Confirmable confirmable){
        BasicHTTPCallInterface basicHTTPCall = confirmable.getHttpCall();
        // A Confirmable without an HTTP call is confirmed silently, and no request is sent.
        if(basicHTTPCall!=null) {
            basicHTTPCall.call();
        }
    }

    /**
     * Overrides must call super, or the action type stays unset and no popup is shown.
     */
    @CallSuper
    @Override
    public void onPressReport(Confirmable confirmable){
        confirmable.setActionType(Confirmable.ActionType.REPORT);
        getPresenter().showPopup(confirmable);
    }

    @CallSuper
    @Override
    public void onPressIgnore(Confirmable confirmable){
        confirmable.setActionType(Confirmable.ActionType.IGNORE);
        getPresenter().showPopup(confirmable);
    }

    @CallSuper
    @Override
    public void onPressDelete(Confirmable confirmable){
        confirmable.setActionType(Confirmable.ActionType.DELETE);
        getPresenter().showPopup(confirmable);
    }

}
