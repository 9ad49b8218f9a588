/*
 * Interactor contract for the welcome screen's start-button action.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface WelcomeScreenInteractor extends BasicWAMInteractor {
    void onPressStartButton();
}
