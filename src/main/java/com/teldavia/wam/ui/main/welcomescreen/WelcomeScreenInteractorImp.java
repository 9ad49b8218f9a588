/*
 * Sends the start-button press back to the presenter, which then has the view load the next
 * screen.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

/**
 * Implementation of {@link com.teldavia.wam.ui.main.welcomescreen.WelcomeScreenInteractor}
 */
public class WelcomeScreenInteractorImp extends BasicWAMInteractorImp implements WelcomeScreenInteractor {
    private final WelcomeScreenPresenterImp presenter;

    /**
     * Holds the presenter that created it, which is its only route back to the view.
     */
    public WelcomeScreenInteractorImp(WelcomeScreenPresenterImp welcomeScreenPresenterImp) {
        this.presenter = welcomeScreenPresenterImp;
    }


    @Override
    public void onPressStartButton() {
        presenter.loadFragmentWhoIam();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

}
