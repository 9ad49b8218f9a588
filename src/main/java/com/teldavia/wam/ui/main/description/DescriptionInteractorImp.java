/*
 * Carries out the description screen's actions for DescriptionPresenter. Loading reads the
 * description from the locally stored user. Saving first writes the new text into that stored
 * user, then sends a profile update carrying a User with only the description set, and reports the
 * outcome back through the presenter. Constructing an instance also records a screen view with
 * analytics.
 */
package com.teldavia.wam.ui.main.description;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

public class DescriptionInteractorImp extends BasicWAMInteractorImp implements DescriptionInteractor {
    private DescriptionPresenter presenter;
    /**
     * Remembered by updateDescription so the listener can report the sent text once the call
     * finishes.
     */
    private String description;
    private Context context;
    private AnalyticsHelper analytics;

    public DescriptionInteractorImp(DescriptionPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
        // Tag passed to each ProfileUpdateApiCall built by this interactor.
        callTag = "DESCRIPTION_INTERACTOR_IMP";
        analytics = AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.edit_description_screen));
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void updateDescription(String description, Context context){
        this.context = context;
        this.description = description;
        Log.d("ProfileSetupActivity", "Receive description " + description);
        // The local copy is updated before the network call starts, so it already holds the new
        // text when the call's result arrives.
        User u = LocalUserDAO.getInstance(context).getUser();
        u.setDescription(description);
        LocalUserDAO.getInstance(context).storeUser(u);
        // The request is built from a fresh User with only the description set, not from the full
        // stored user.
        User user = new User();
        user.setDescription(description);
        new ProfileUpdateApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(),user, new DescriptionListener()).call();
    }

    @Override
    public void pressButtonHome() {
        this.presenter.finishDescriptionFragment();
    }

    @Override
    public void onStartDescriptionUser(){
        this.presenter.setDescriptionUser(LocalUserDAO.getInstance(context).getUser().getDescription());
    }

    private class DescriptionListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall{

        DescriptionListener(){
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {

            // Reports the description that was sent; the response message is not used.
            presenter.onSuccess(description);
        }

        @Override
        public void onFailProfileUpdateCall() {
            // A failed update shows an internal error through the presenter, and
            // updateFieldDescription is not reached.
            presenter.showErrorInternal();
        }
    }
}
