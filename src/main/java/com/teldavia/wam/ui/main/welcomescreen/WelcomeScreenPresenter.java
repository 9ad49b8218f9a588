/*
 * Presenter contract: accept the start press and trigger loading the next screen.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface WelcomeScreenPresenter extends BasicWAMPresenter {
    void onPressStartButton();

    void loadFragmentWhoIam();
}
