/*
 * Connects the web view screen and its interactor. pressButtonBack goes to the interactor, which
 * calls returnPressBackNavigationButton here, and that tells the view to go back.
 */
package com.teldavia.wam.ui.main.webview;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

/**
 * Implementation of {@link com.teldavia.wam.ui.main.webview.WebViewPresenter}
 */
public class WebViewPresenterImp extends BasicWAMPresenterImp implements WebViewPresenter {
    private WebViewView view;
    private final WebViewInteractorImp interactor;

    public WebViewPresenterImp(WebViewView view) {
        this.view = view;
        // The view is stored first, then the interactor gets this presenter so it can call back.
        interactor = new WebViewInteractorImp(this);
    }

    @Override
    public void pressButtonBack() {
        interactor.pressBackButton();
    }

    @Override
    public void returnPressBackNavigationButton() {
        // The fragment's toolbar arrow calls this directly and does not go through the interactor.
        view.showBackScreen();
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
