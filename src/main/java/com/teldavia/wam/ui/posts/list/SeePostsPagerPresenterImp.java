/*
 * Sends the pager's Up and floating-button events to its interactor, which calls back goToBack or
 * goToSendPostFragment, and passes those on to the view.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class SeePostsPagerPresenterImp extends BasicWAMPresenterImp implements SeePostsPagerPresenter {

    private SeePostsPagerView view;
    private SeePostsPagerInteractor interactor;

    /**
     * Builds the interactor with itself, closing the loop without outside wiring.
     */
    public SeePostsPagerPresenterImp(SeePostsPagerView view) {
        this.view = view;
        interactor = new SeePostsPagerInteractorImp(this);
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void pressFloatingButton() {
        interactor.pressFloatingButton();
    }

    @Override
    public void onHomeButtonPressed() {
        interactor.onHomeButtonPressed();
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public void goToBack() {
        view.gotoBack();
    }

    @Override
    public void goToSendPostFragment() {
        view.goToSendPostFragment();
    }
}
