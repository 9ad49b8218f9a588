/*
 * Confirmation about another user that supports the ignore and report actions. Both send a
 * ReportUserApiCall with the token and a ReportedUser built from the stored UUID, differing only
 * in the boolean flag: false for ignore, true for report. One shared listener handles either
 * result by clearing the local data for the user named in the response and then notifying the
 * CallListener.
 */
package com.teldavia.wam.ui.popups;

import android.content.Context;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.ConversationDao;
import com.teldavia.wam.networking.BasicHTTPCallInterface;
import com.teldavia.wam.networking.ReportUserApiCall;
import com.teldavia.wam.networking.model.ReportedUser;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;

public class ConfirmableUser extends Confirmable {

    private String uuid;
    private Context context;

    public ConfirmableUser(Context context, String uuid) {
        this.uuid = uuid;
        this.context = context;

        // Assigned in the constructor, so the field declared lower in the class is set before any
        // hook builds a call.
        onFinishReportUserApiCallListener = new ProfileReportOrIgnoreListener();
    }

    @Override
    protected String getIgnoreTitle() {
        return context.getResources().getString(R.string.title_pop_up_ignore);
    }

    @Override
    protected String getIgnoreMessage() {
        return context.getResources().getString(R.string.message_pop_up_report);
    }

    @Override
    protected BasicHTTPCallInterface getIgnoreHttpCall() {
        ReportedUser reportedUser = new ReportedUser(uuid, false);

        return new ReportUserApiCall(null)
                .setParams(UserParamsDAO.getInstance(this.context).getToken(), reportedUser, onFinishReportUserApiCallListener);
    }

    @Override
    protected String getReportTitle() {
        return context.getResources().getString(R.string.title_pop_up_report);
    }

    @Override
    protected String getReportMessage() {
        return context.getResources().getString(R.string.message_pop_up_report);
    }

    @Override
    protected BasicHTTPCallInterface getReportHttpCall() {
        ReportedUser reportedUser = new ReportedUser(uuid, true);

        return new ReportUserApiCall(null)
                .setParams(UserParamsDAO.getInstance(this.context).getToken(), reportedUser, onFinishReportUserApiCallListener);
    }

    private ReportUserApiCall.OnFinishReportUserApiCallListener onFinishReportUserApiCallListener;

    /**
     * Used for both actions, so ignore and report have the same local effect on success.
     */
    private class ProfileReportOrIgnoreListener extends BasicAPICallListenerImp implements ReportUserApiCall.OnFinishReportUserApiCallListener {

        ProfileReportOrIgnoreListener() {
            super(null);
        }

        @Override
        public void onFinishUserReportApiCall(String message, String userId) {
            // Steps run in order: delete the conversation whose UserId matches, if one exists;
            // delete the user row by key; then flag the home screen for refresh before onSuccess.
            // The userId comes from the callback, not from the uuid field.
            DAOHelper dao = DAOHelper.getInstance(ConfirmableUser.this.context);
            Conversation conversation = dao.getConversationDAO().queryBuilder().where(ConversationDao.Properties.UserId.eq(userId)).unique();
            if (conversation != null) {
                dao.getConversationDAO().delete(conversation);
            }
            dao.getUserDAO().deleteByKey(userId);
            UserParamsDAO.getInstance(ConfirmableUser.this.context).shouldRefreshHome(true);

            if (getCallListener() != null) {
                getCallListener().onSuccess();
            }
        }
    }

}
