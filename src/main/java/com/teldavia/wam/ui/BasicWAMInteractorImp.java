/*
 * Base interactor with the logic every screen shares. On start it keeps the context and bans the
 * user if the stored user is marked banned, and the same ban path runs when the presenter reports
 * a ban broadcast. Banning replaces the stored user with an empty banned one, then has the
 * presenter finish the view and open login. logOut sends a logout request, clears local user,
 * device, token, notification and message data, and tells the presenter to log the view out. On
 * detach, HTTP calls under this interactor's tag are cancelled.
 */
package com.teldavia.wam.ui;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.CallSuper;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.BasicHTTPCall;
import com.teldavia.wam.networking.LogoutApiCall;
import com.teldavia.wam.networking.model.LogoutParam;
import com.teldavia.wam.networking.model.MessageResponse;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.DeviceParamsDAO;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;

public abstract class BasicWAMInteractorImp implements BasicWAMInteractor {

	protected String callTag = null;
	/**
	 * Set by onBasicStart and read by banUser, so onBasicStart must run before onBannedUser.
	 */
	protected Context context;

	public BasicWAMInteractorImp() {
		// Subclasses may set their own callTag so that onDetach cancels only their calls.
		this.callTag = "BasicWAMInteractorImp";
	}

	@Override
	public void onBannedUser() {
		banUser();
	}

	@Override
	public void onBasicStart(Context context) {
		this.context = context;
		boolean isBanned = LocalUserDAO.getInstance(context).userBanned();
		if (isBanned) {
			banUser();
		}
	}

	private void banUser() {
		// Everything stored is cleared first, then a User with only the banned flag is stored, so
		// the next onBasicStart still finds the user banned.
		LocalUserDAO.getInstance(context).clearAll();
		User user = new User();
		user.setBanned(true);
		LocalUserDAO.getInstance(context).storeUser(user);
		getPresenter().finishView();
		getPresenter().gotoLoginProcess();
	}


	protected String getCallTag() {
		return callTag;
	}

	@CallSuper
	@Override
	public void onDetach() {
		if (getCallTag() != null) {
			// BasicHTTPCall is asked to cancel the calls made under this tag; a null tag skips
			// cancelling.
			BasicHTTPCall.cancelAll(getCallTag());
		}
	}

	protected void logOut(Context context) {
		//borrar la lista de conversaciones de la base
		String deviceToken = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		LogoutParam param = new LogoutParam(deviceToken);
		LogoutApiCall logoutCall = new LogoutApiCall(callTag)
				.setParams(UserParamsDAO.getInstance(context).getToken(), param, new LogoutApiCallListener(getPresenter()));

		// The request is sent before the local data, token included, is cleared; the token was
		// read into the call's params above.
		logoutCall.call();

		LocalUserDAO.getInstance(context).clearAll();
		DeviceParamsDAO.getInstance(context).clearAll();
		//borrar notifications
		NotificationsParamsDAO.getInstance(context).setNumberOfNotifications(0);

		UserParamsDAO.getInstance(context).clearAllToken();
		DAOHelper.getInstance(context).getMessageDAO().deleteAll();
		DAOHelper.getInstance(context).getConversationDAO().deleteAll();

		// The listener's onFinishLogout does nothing, so the view logs out at once without waiting
		// for the server's answer.
		getPresenter().logout();
	}


	/**
	 * Passes the presenter to BasicAPICallListenerImp; the logout response itself is ignored.
	 */
	private class LogoutApiCallListener extends BasicAPICallListenerImp implements LogoutApiCall.OnFinishLogoutCall {

		public LogoutApiCallListener(BasicWAMPresenter basicPresenter) {
			super(basicPresenter);
		}

		@Override
		public void onFinishLogout(MessageResponse messageResponse) {


		}
	}
}
