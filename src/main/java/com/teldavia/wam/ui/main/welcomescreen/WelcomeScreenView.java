/*
 * View contract for the welcome screen: load the next screen.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import com.teldavia.wam.ui.BasicWAMView;

public interface WelcomeScreenView extends BasicWAMView {
    void loadFragmentWhoIam();
}
