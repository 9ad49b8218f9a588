package com.teldavia.wam.ui.main.profilesetup;

import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

/**
 * Defines the operations done to change the view of the ProfileSetupActivity
 */

public interface ProfileSetupView extends BasicWAMView {

    void loadWelcomeScreen();

    /**
     * Shows the step where the user chooses from the given instrument names.
     */
    void loadWhatIWantFragment(List<String> instruments);

    void finishProfileSetup();
}
