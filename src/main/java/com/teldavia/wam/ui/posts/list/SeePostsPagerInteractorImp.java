/*
 * Holds no logic: Up becomes presenter.goToBack and the floating button becomes
 * presenter.goToSendPostFragment, each sent back to the presenter that created it.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class SeePostsPagerInteractorImp extends BasicWAMInteractorImp implements SeePostsPagerInteractor {

    private SeePostsPagerPresenter  presenter;

    public SeePostsPagerInteractorImp(SeePostsPagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onHomeButtonPressed() {
        presenter.goToBack();
    }

    @Override
    public void pressFloatingButton() {
        presenter.goToSendPostFragment();
    }
}
