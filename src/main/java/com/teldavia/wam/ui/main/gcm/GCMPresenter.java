/*
 * Presenter contract whose registerGCM GCMPresenterImp passes straight to its interactor.
 */
package com.teldavia.wam.ui.main.gcm;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface GCMPresenter extends BasicWAMPresenter{

    void registerGCM(Context context);

}
