/*
 * Decides where a launching user goes from stored state, and sends a Facebook token plus device id
 * to the combined login and register API. The presenter calls onStart when it is created and calls
 * facebookLogin after Facebook sign-in. The inner listener stores the returned user and session
 * token, then tells the presenter which screen to show. Both paths share the stored ban, login and
 * profile-complete flags, so what the listener saves decides where the next onStart routes.
 */
package com.teldavia.wam.ui.login;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.LoginRegisterFBApiCall;
import com.teldavia.wam.networking.model.Device;
import com.teldavia.wam.networking.model.LoginUserParams;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

public class LoginInteractorImpl extends BasicWAMInteractorImp implements LoginInteractor {

    private LoginPresenter presenter;
    private Context context;
    private String fbToken;
    private Device device;
    private AnalyticsHelper analytics;

    public LoginInteractorImpl(LoginPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        // Tag handed to every API call this interactor starts.
        this.callTag = "LOGIN_INTERACTOR_IMPL";
        analytics = AnalyticsHelper.getInstance(context);
        // Reports the login screen to analytics each time an interactor is built, which happens
        // once per new LoginPresenterImpl.
        analytics.sendScreen(context.getResources().getString(R.string.login_screen));
    }

    @Override
    public void facebookLogin(Context context, AccessToken accessToken, String deviceID) {
        // Replaces the stored context so LoginListener callbacks reach storage through the context
        // of the latest login.
        this.context = context;
        device = new Device(deviceID, "android");
        Log.d("LoginFB", "deviceId: "+ deviceID);
        fbToken = accessToken.getToken();
        LoginUserParams params = new LoginUserParams(device, fbToken);
        params.setDevice(device);
        new LoginRegisterFBApiCall(callTag).setParams(params, new LoginListener(presenter)).call();
    }

    @Override
    public void onStart(Context context) {
        LocalUserDAO localUserDAO = LocalUserDAO.getInstance(context);
        Log.d("Banned", "Banned user " + localUserDAO.userBanned());
        boolean isProfileCompleted = UserParamsDAO.getInstance(context).isProfileCompleted();
        // The ban is checked first, so a banned user who is also logged in gets local data wiped
        // and is not routed on.
        if (localUserDAO.userBanned()){
            presenter.showMessageBannedUser();
            presenter.logoutFacebook();
            localUserDAO.clearAll();
        } else if (localUserDAO.userLogged() && !isProfileCompleted){
            presenter.gotoEnterDataProcess();
        } else if (localUserDAO.userLogged()){
            presenter.gotoMain();
        }else{
            presenter.logoutFacebook();
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * Maps the API's four outcomes to storage writes and navigation, using the outer context
     * field.
     */
    private class LoginListener extends BasicAPICallListenerImp implements LoginRegisterFBApiCall.OnFinishLoginCall {

        LoginListener(LoginPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNewUser(User user, String token) {
            LocalUserDAO.getInstance(context).storeUser(user);
            UserParamsDAO.getInstance(context).storeToken(token);
            presenter.gotoEnterDataProcess();

        }

        @Override
        public void onFinishLogin(User user, String token) {
            LocalUserDAO.getInstance(context).storeUser(user);
            UserParamsDAO.getInstance(context).storeToken(token);
            // Only a full login sets this flag, so a later onStart sends the user straight to
            // main.
            UserParamsDAO.getInstance(context).saveIsProfileCompleted(true);
            presenter.gotoMain();
        }

        @Override
        public void onIncompleteUser(User user, String token) {
            LocalUserDAO.getInstance(context).storeUser(user);
            UserParamsDAO.getInstance(context).storeToken(token);
            presenter.gotoEnterDataProcess();
        }

        @Override
        public void onUserBanned() {
            // Mirrors the banned branch of onStart: local user data is cleared and the Facebook
            // session is dropped.
            LocalUserDAO.getInstance(context).clearAll();
            presenter.showMessageBannedUser();
            presenter.logoutFacebook();
        }
    }
}
