/*
 * Routes confirmation popup events between the view and the interactor. User and post presses wrap
 * their target in a ConfirmableUser or ConfirmablePost built with the application context and pass
 * it to the interactor. The interactor sets the action type and calls back showPopup. Popup button
 * presses are forwarded unchanged. Subclasses provide the view and the interactor.
 */
package com.teldavia.wam.ui;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.popups.Confirmable;
import com.teldavia.wam.ui.popups.ConfirmablePost;
import com.teldavia.wam.ui.popups.ConfirmableUser;

public abstract class PopupConfirmationPresenterImp extends BasicWAMPresenterImp implements PopupConfirmationPresenter {

    @Override
    public abstract PopupConfirmationInteractor getInteractor();

    @Override
    public abstract PopupConfirmationView getView();

    @Override
    public void onPressReportUser(String userID){
        // Needs a view whose getActivity() returns an activity, since it is dereferenced to reach
        // the application context.
        Confirmable confirmable = new ConfirmableUser(getView().getActivity().getApplicationContext(), userID);
        getInteractor().onPressReport(confirmable);
    }

    @Override
    public void onPressIgnoreUser(String userID){
        Confirmable confirmable = new ConfirmableUser(getView().getActivity().getApplicationContext(), userID);
        getInteractor().onPressIgnore(confirmable);
    }

    @Override
    public void onPressReportPost(Post post){
        Confirmable confirmable = new ConfirmablePost(getView().getActivity().getApplicationContext(), post);
        getInteractor().onPressReport(confirmable);
    }

    @Override
    public void onPressDeletePost(Post post){
        Confirmable confirmable = new ConfirmablePost(getView().getActivity().getApplicationContext(), post);
        getInteractor().onPressDelete(confirmable);
    }

    @Override
    public void onCancelPopupPressed(){
        getInteractor().onCancelPopup();
    }

    /**
     * The same Confirmable that was shown comes back here, carrying the action type and HTTP call
     * the interactor relies on.
     */
    @Override
    public void onOKPopupPressed(Confirmable confirmable){
        getInteractor().onConfirmPopup(confirmable);
    }

    /**
     * Reached from the interactor after it has tagged the Confirmable with its action.
     */
    @Override
    public void showPopup(Confirmable confirmable){
        getView().showPopup(confirmable);
    }
}
