/*
 * Confirmation for a single post that supports the report and delete actions, each with its own
 * title, message and API call carrying the user token and the post UUID. Two inner listeners are
 * built once in the constructor and passed to every call created. When a call finishes they
 * forward to whichever CallListener is set at that moment, so a listener set after construction
 * still receives the result. Other actions fall back to the base behaviour.
 */
package com.teldavia.wam.ui.popups;

import android.content.Context;
import android.widget.Toast;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.BasicHTTPCallInterface;
import com.teldavia.wam.networking.DeletePostApiCall;
import com.teldavia.wam.networking.ReportPostApiCall;
import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;

public class ConfirmablePost extends Confirmable {



    private ReportPostApiCall.OnReportPostCallListener onReportPostCallListener;
    private DeletePostApiCall.OnDeletePostCallListener onDeletePostCallListener;
    private Context context;
    private String postUuid;
    private boolean postBanned;

    /**
     * Handles delete results: success goes to onSuccess, while a banned post shows a long toast
     * and reports code 403 through onFailure.
     */
    private class PostDeleteListener extends BasicAPICallListenerImp implements DeletePostApiCall.OnDeletePostCallListener {
        PostDeleteListener() {
            super(null);
        }

        @Override
        public void onFinishCall(Message response) {
            if (getCallListener() != null) {
                getCallListener().onSuccess();
            }
        }

        @Override
        public void onBannedPost() {
            Toast.makeText(context, R.string.text_post_banned, Toast.LENGTH_LONG).show();
            if (getCallListener() != null) {
                getCallListener().onFailure(403);
            }
        }
    }

    /**
     * Handles report results; only the finish callback is overridden, and it forwards to
     * onSuccess.
     */
    private class PostReportListener extends BasicAPICallListenerImp implements ReportPostApiCall.OnReportPostCallListener {
        PostReportListener() {
            super(null);
        }

        @Override
        public void onFinishCall(Message response) {
            if (getCallListener() != null) {
                getCallListener().onSuccess();
            }
        }
    }

    /**
     * postBanned is stored and exposed through isPostBanned; none of the hooks here read it.
     */
    public ConfirmablePost(Context context, String postUuid, boolean postBanned) {
        this.context = context;
        this.postUuid = postUuid;
        this.postBanned = postBanned;

        onReportPostCallListener = new PostReportListener();
        onDeletePostCallListener = new PostDeleteListener();


    }

    /**
     * Takes the UUID and banned flag from the post at construction, so later changes to the post
     * are not seen.
     */
    public ConfirmablePost(Context context, Post post) {
        this(context, post.getUuid(), post.getBanned());
    }

    public String getPostUuid() {
        return postUuid;
    }

    public boolean isPostBanned() {
        return postBanned;
    }

    @Override
    protected String getReportTitle() {
        return context.getResources().getString(R.string.title_pop_up_report_post);
    }

    @Override
    protected String getReportMessage() {
        return context.getResources().getString(R.string.message_pop_up_report_post);
    }

    @Override
    protected BasicHTTPCallInterface getReportHttpCall() {
        // The token is read from UserParamsDAO each time a call is built, not at construction.
        return new ReportPostApiCall(null)
                .setParams(UserParamsDAO.getInstance(this.context).getToken(), postUuid, onReportPostCallListener);
    }

    @Override
    protected String getDeleteTitle() {
        return context.getResources().getString(R.string.title_pop_up_delete_post);
    }

    @Override
    protected String getDeleteMessage() {
        return context.getResources().getString(R.string.message_pop_up_delete_post);
    }



    @Override
    protected BasicHTTPCallInterface getDeleteHttpCall() {
        return new DeletePostApiCall(null)
                .setParams(UserParamsDAO.getInstance(this.context).getToken(), postUuid, onDeletePostCallListener);
    }

}
