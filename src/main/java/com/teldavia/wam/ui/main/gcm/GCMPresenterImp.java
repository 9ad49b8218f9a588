/*
 * Holds the MainView and a GCMInteractorImp built with itself, and passes registerGCM on to the
 * interactor unchanged.
 */
package com.teldavia.wam.ui.main.gcm;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;
import com.teldavia.wam.ui.main.MainView;

public class GCMPresenterImp extends BasicWAMPresenterImp implements GCMPresenter{

    private GCMInteractorImp interactor;
    private final MainView view;

    public GCMPresenterImp(MainView view){
        this.view = view;
        // The interactor keeps this presenter and hands it to the listener that sends the id,
        // through BasicAPICallListenerImp.
        interactor = new GCMInteractorImp(this);
    }

    @Override
    public void registerGCM(Context context) {
        interactor.registerGCM(context);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }
}
