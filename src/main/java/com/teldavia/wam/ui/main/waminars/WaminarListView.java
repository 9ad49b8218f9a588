package com.teldavia.wam.ui.main.waminars;

import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.ArrayList;

/**
 * Define the operation that can be executed in the view of the waminar list
 */

public interface WaminarListView extends BasicWAMView{

    /**
     * Receives the whole list loaded so far; implementations replace their list rather than append
     * to it.
     */
    void setWaminarList(ArrayList<Waminar> waminars);
    void onWaminarSelected(Waminar waminar);
    void onGoBack();
    void goToWaminarInBrowser(Waminar waminar);
}
