/*
 * Interactor contract for the web view screen's back-button action.
 */
package com.teldavia.wam.ui.main.webview;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface WebViewInteractor extends BasicWAMInteractor {
    void pressBackButton();
}
