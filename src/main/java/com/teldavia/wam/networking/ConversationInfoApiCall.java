/*
 * Looks up the conversation between the token's user and a receiver, sending the receiver wrapped
 * in a ReceiverWrapper body. On success the HTTP status decides which listener method gets the
 * conversation id: 201 reports a newly created conversation, and any other success status reports
 * an existing one. setParams must run before call(), which runs super.call() and then queues the
 * request.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.CheckConversationResponse;
import com.teldavia.wam.networking.model.ReceiverWrapper;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.client.Response;

public class ConversationInfoApiCall extends BasicAPICall<CheckConversationResponse> {

    public interface OnFinishConversationInfoCallListener extends BasicAPICallListener{
        void onFinishConversationInfoCall(long id_conversation);
        void onNewConversationInfoCall(long id_conversation);
    }

    private OnFinishConversationInfoCallListener listener;
    private String receiver;
    private String token;


    @Override
    public void onSuccess(CheckConversationResponse conversationInfoResponse, Response response) {
        // Example: a 201 reply with id 42 calls onNewConversationInfoCall(42), while a 200 reply
        // with the same id calls onFinishConversationInfoCall(42).
        if(response.getStatus()==201){
            listener.onNewConversationInfoCall(conversationInfoResponse.getConversationId());
        }else{
            listener.onFinishConversationInfoCall(conversationInfoResponse.getConversationId());
        }
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().getConversationInfo(token, new ReceiverWrapper(receiver), this);
    }

    public ConversationInfoApiCall setParams(String token, String receiver, OnFinishConversationInfoCallListener listener){
        this.receiver = receiver;
        this.token = token;
        this.listener = listener;
        return this;
    }

    public ConversationInfoApiCall(String callTag) {
        super(callTag);
    }
}
