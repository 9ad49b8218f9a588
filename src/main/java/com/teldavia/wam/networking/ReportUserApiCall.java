/*
 * Sends a ReportedUser record to the server and tells a listener the result; the record's isReport
 * flag is logged together with the user uuid. setParams stores the token, record and listener.
 * call() posts the record through the inherited rest client's ignoreOrReportUser with this object
 * as callback.
 */
package com.teldavia.wam.networking;

import android.util.Log;

import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.networking.model.ReportedUser;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class ReportUserApiCall extends BasicAPICall<Message> {

    private OnFinishReportUserApiCallListener listener;
    private ReportedUser userReported;
    private String token;

    public ReportUserApiCall(String callTag) {
        super(callTag);

    }

    /**
     * Call before call(). Returns this for chaining.
     */
    public ReportUserApiCall setParams(String token, ReportedUser userReported, OnFinishReportUserApiCallListener listener) {

        this.token=token;
        this.userReported=userReported;
        this.listener = listener;
        return this;
    }

    @Override
    public void onSuccess(Message reportedUserResponse, Response response) {

        // The uuid comes from the stored request record, not from the response, so the listener
        // learns which user the message refers to.
        listener.onFinishUserReportApiCall(reportedUserResponse.getMessage(), userReported.getUserUuid());
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();


        Log.d("ReportUser", "Is reported "+userReported.isReport()+" User id "+userReported.getUserUuid());

        restClient.getAPIService().ignoreOrReportUser(token,userReported, this);
    }

    public interface OnFinishReportUserApiCallListener extends BasicAPICallListener {
        void onFinishUserReportApiCall(String message, String userUuid);


    }
}
