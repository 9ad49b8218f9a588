/*
 * Two inputs from the view and two navigation outputs back to it.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface SeePostsPagerPresenter extends BasicWAMPresenter {

    void pressFloatingButton();

    void onHomeButtonPressed();

    void goToBack();

    void goToSendPostFragment();
}
