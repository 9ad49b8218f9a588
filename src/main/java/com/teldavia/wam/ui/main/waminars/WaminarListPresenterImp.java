/*
 * Relays between the waminar list view and its interactor: view events go down to the interactor
 * unchanged, and interactor results come back as view calls, with no logic of its own.
 */
package com.teldavia.wam.ui.main.waminars;

import android.content.Context;

import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.ArrayList;

public class WaminarListPresenterImp extends BasicWAMPresenterImp implements WaminarListPresenter{

    private WaminarListInteractor interactor;
    private WaminarListView view;

    /**
     * Building the interactor here ties one interactor to each presenter and sends the list screen
     * to analytics, so each presenter creation counts one screen view.
     */
    public WaminarListPresenterImp(Context context, WaminarListView view){
        this.view=view;
        this.interactor=new WaminarListInteractorImp(context,this);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onStartView() {
        interactor.onStartList();
    }

    @Override
    public void onClickWaminar(int index) {
        interactor.onSelectWaminar(index);
    }

    @Override
    public void onFinishScroll() {
        interactor.onFinishScroll();
    }


    @Override
    public void OnPressHomeButton() {
        interactor.pressHomeButton();
    }

    @Override
    public void onBack() {
        view.onGoBack();
    }

    @Override
    public void goToWaminarInBrowser(Waminar waminar) {
        view.goToWaminarInBrowser(waminar);
    }

    /**
     * Passes on the interactor's own list object, so the view and the interactor share it.
     */
    @Override
    public void setWaminars(ArrayList<Waminar> waminarList) {
        view.setWaminarList(waminarList);
    }

    @Override
    public void onWaminarSelected(Waminar waminar) {
        view.onWaminarSelected(waminar);
    }


}
