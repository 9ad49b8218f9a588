/*
 * View contract for the web view screen: return to the previous screen.
 */
package com.teldavia.wam.ui.main.webview;

import com.teldavia.wam.ui.BasicWAMView;

public interface WebViewView extends BasicWAMView {
    void showBackScreen();
}
