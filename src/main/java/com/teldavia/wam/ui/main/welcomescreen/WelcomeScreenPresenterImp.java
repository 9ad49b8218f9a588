/*
 * Connects the welcome fragment and its interactor. A start press is passed to the interactor,
 * which calls loadFragmentWhoIam here, and that forwards to the fragment.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

/**
 * Implementation of {@link com.teldavia.wam.ui.main.welcomescreen.WelcomeScreenPresenter}
 */
public class WelcomeScreenPresenterImp extends BasicWAMPresenterImp implements WelcomeScreenPresenter {

    /**
     * Typed as the concrete WelcomeScreen fragment rather than WelcomeScreenView, but only the
     * view interface's method is called.
     */
    private final WelcomeScreen view;
    private final WelcomeScreenInteractorImp interactor;

    public WelcomeScreenPresenterImp(WelcomeScreen welcomeScreen) {
        this.view = welcomeScreen;
        // The interactor gets this presenter so it can call loadFragmentWhoIam back. The view is
        // assigned first.
        this.interactor = new WelcomeScreenInteractorImp(this);
    }

    @Override
    public void onPressStartButton() {
        interactor.onPressStartButton();
    }

    @Override
    public void loadFragmentWhoIam() {
        view.loadFragmentWhoIam();
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

}
