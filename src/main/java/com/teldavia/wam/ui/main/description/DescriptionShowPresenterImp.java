/*
 * Relays the description-show screen's home button from the view to DescriptionShowInteractorImp,
 * and passes the interactor's finish request back to the view's onFinishFragment.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class DescriptionShowPresenterImp extends BasicWAMPresenterImp implements DescriptionShowPresenter{

    private DescriptionShowView view;
    private DescriptionShowInteractor interactor;

    public DescriptionShowPresenterImp(DescriptionShowView view) {
        this.view = view;
        // The interactor receives this presenter so that its onPressButtonHome can call
        // onFinishFragment here.
        this.interactor = new DescriptionShowInteractorImp(this);
    }

    @Override
    public void onPressButtonHome(){
        this.interactor.onPressButtonHome();
    }

    @Override
    public void onFinishFragment(){
        this.view.onFinishFragment();
    }

    @Override
    public BasicWAMView getView() {
        return this.view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return this.interactor;
    }
}
