/*
 * Interactor contract for the description-show screen, whose one action is the home button.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface DescriptionShowInteractor extends BasicWAMInteractor {

    void onPressButtonHome();
}
