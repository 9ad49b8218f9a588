/*
 * Passes the web view's back-button action straight back to its presenter, doing no work of its
 * own.
 */
package com.teldavia.wam.ui.main.webview;

import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

/**
 * Implementation of {@link com.teldavia.wam.ui.main.webview.WebViewInteractor}
 */
public class WebViewInteractorImp extends BasicWAMInteractorImp implements WebViewInteractor {
    private WebViewPresenter presenter;

    /**
     * The presenter creates this object in its constructor and passes itself in, so each presenter
     * owns one interactor.
     */
    public WebViewInteractorImp(WebViewPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void pressBackButton() {
        presenter.returnPressBackNavigationButton();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }
}
