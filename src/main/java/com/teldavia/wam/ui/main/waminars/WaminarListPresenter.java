/*
 * Presenter contract for the waminar list: the view calls the first four methods, and the
 * interactor calls the rest.
 */
package com.teldavia.wam.ui.main.waminars;

import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;

public interface WaminarListPresenter extends BasicWAMPresenter{

    void onStartView();
    void onClickWaminar(int index);
    void onFinishScroll();
    void OnPressHomeButton();

    void onBack();
    void goToWaminarInBrowser(Waminar waminar);

    void setWaminars(ArrayList<Waminar> waminarList);
    void onWaminarSelected(Waminar waminar);
}
