/*
 * Connects DescriptionView with DescriptionInteractorImp. Fragment actions (done, start, home) go
 * to the interactor, and the interactor's callbacks come back to the view. The stored context is
 * used only to read the stored user for the success log line.
 */
package com.teldavia.wam.ui.main.description;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class DescriptionPresenterImp extends BasicWAMPresenterImp implements DescriptionPresenter {

    private Context context;
    private DescriptionInteractor interactor;
    private DescriptionView view;

    public DescriptionPresenterImp(DescriptionView view, Context context){
        this.view = view;
        this.context = context;
        // The interactor's constructor reports a screen view to analytics, so each new presenter
        // records one view.
        this.interactor = new DescriptionInteractorImp(this, context);
    }

    @Override
    public void pressDescriptionDone(String description, Context context) {
        // The context passed here, not the constructor's, is what the interactor uses for saving
        // and for the update call.
        interactor.updateDescription(description, context);
    }

    @Override
    public void onStartDescriptionUser(){
        this.interactor.onStartDescriptionUser();
    }

    @Override
    public void setDescriptionUser(String description){
        this.view.showDescriptionUser(description);
    }

    @Override
    public void onSuccess(String description){
        Log.d("DescriptionFragment", "Success API CALL,get in presenter " + LocalUserDAO.getInstance(context).getUser().getDescription());
        // Passes the sent text to the view for the host activity. The stored user already held
        // this text before the upload started.
        this.view.updateFieldDescription(description);
    }

    @Override
    public void pressButtonHome(){
        this.interactor.pressButtonHome();
    }

    @Override
    public void finishDescriptionFragment(){
        this.view.onFinishDescription();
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
