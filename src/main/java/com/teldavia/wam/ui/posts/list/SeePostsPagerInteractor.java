/*
 * Events the pager presenter forwards: the toolbar Up button and the floating button.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface SeePostsPagerInteractor extends BasicWAMInteractor {
    void onHomeButtonPressed();

    void pressFloatingButton();
}
