/*
 * Navigation asked of the pager fragment: going back and opening post creation.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.ui.BasicWAMView;

public interface SeePostsPagerView extends BasicWAMView {
    void gotoBack();

    void goToSendPostFragment();
}
