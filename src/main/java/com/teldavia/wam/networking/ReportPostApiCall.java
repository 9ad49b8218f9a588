/*
 * Reports a post, named by uuid, to the server and hands back the server's Message. setParams must
 * run before call(), which sends the token, the uuid and an empty JSON object as the body through
 * the inherited rest client, with this object as callback.
 */
package com.teldavia.wam.networking;

import com.google.gson.JsonObject;
import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class ReportPostApiCall extends BasicAPICall<Message> {

    private OnReportPostCallListener listener;
    private String uuid;
    private String token;
    public ReportPostApiCall(String callTag) {
        super(callTag);
    }
    public ReportPostApiCall setParams(String token,String uuid,OnReportPostCallListener listener){
        this.token=token;
        this.uuid=uuid;
        this.listener=listener;
        return this;
    }
    @Override
    protected void onSuccess(Message result, Response response) {
        listener.onFinishCall(result);
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();
        // The empty JsonObject supplies a request body; the post is identified only by the uuid.
        restClient.getAPIService().reportPost(token,uuid,new JsonObject(),this);
    }

    public interface OnReportPostCallListener extends BasicAPICallListener{
        void onFinishCall(Message result);
    }

}
