/*
 * Sends a chat message to a receiver and reports the server-assigned message id to a listener.
 * setParams stores the token, receiver, text and listener. call() wraps the text and receiver in a
 * ChatMessageToSend and posts it through the inherited rest client with this object as callback.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.ChatMessageToSend;
import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SendMessageApiCall extends BasicAPICall<Message>{

    private OnSendMessageCallListener listener;
    private String token;
    private String message;
    private String receiver;

    public SendMessageApiCall(String callTag) {
        super(callTag);
    }

    public SendMessageApiCall setParams(String token, String receiver, String message, OnSendMessageCallListener listener){
        this.token=token;
        this.message=message;
        this.receiver=receiver;
        this.listener=listener;
        return this;
    }

    @Override
    public void onSuccess(Message msg, Response response) {
        // The server returns the id as the message text. For "42" the listener gets 42L, and
        // non-numeric text throws NumberFormatException.
        listener.onFinishCall(Long.parseLong(msg.getMessage()));
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Base failure handling runs before the listener's own onFailCall.
        super.onFailure(error);
        listener.onFailCall();

    }

    @Override
    public void call() {
        super.call();
        restClient.getAPIService().sendNewChatMessage(token, new ChatMessageToSend(message,receiver),this);
    }


    public interface OnSendMessageCallListener extends BasicAPICallListener {
        void onFinishCall(Long messageId);
        void onFailCall();
    }
}
