/*
 * Presenter contract: one call for a back press and one for its result.
 */
package com.teldavia.wam.ui.main.webview;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface WebViewPresenter extends BasicWAMPresenter {
    void pressButtonBack();
    void returnPressBackNavigationButton();
}
