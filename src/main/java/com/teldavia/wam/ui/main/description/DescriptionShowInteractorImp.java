/*
 * Handles the description-show screen's home button by asking the presenter to finish the
 * fragment. It keeps no state other than the presenter.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class DescriptionShowInteractorImp extends BasicWAMInteractorImp implements DescriptionShowInteractor {
    private DescriptionShowPresenter presenter;

    public DescriptionShowInteractorImp(DescriptionShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPressButtonHome(){
        // The round trip through the presenter ends at the view's onFinishFragment.
        this.presenter.onFinishFragment();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return this.presenter;
    }

}
