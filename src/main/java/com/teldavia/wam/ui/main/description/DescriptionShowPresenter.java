/*
 * Presenter contract for the description-show screen: the home-button press and the finish
 * callback.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface DescriptionShowPresenter extends BasicWAMPresenter {

    void onPressButtonHome();

    void onFinishFragment();
}
