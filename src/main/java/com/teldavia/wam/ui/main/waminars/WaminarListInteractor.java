package com.teldavia.wam.ui.main.waminars;

import com.teldavia.wam.ui.BasicWAMInteractor;

/**
 * Defines the operations of the waminar list
 */

public interface WaminarListInteractor extends BasicWAMInteractor{

    void onStartList();
    /**
     * index is a position in the list loaded so far.
     */
    void onSelectWaminar(int index);
    /**
     * Requests the next page.
     */
    void onFinishScroll();
    void pressHomeButton();

}
