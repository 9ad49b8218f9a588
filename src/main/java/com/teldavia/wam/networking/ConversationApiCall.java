/*
 * Fetches the messages of one conversation in one of three shapes: the whole conversation, a page
 * chosen by limit and page number, or a batch chosen by limit and a last date. A caller runs the
 * matching setParams overload and then the matching get method, because each request reads only
 * the fields its overload fills. Fields left over from an earlier setParams keep their values. On
 * success the message list from the parsed response goes to the listener.
 */
package com.teldavia.wam.networking;

import com.teldavia.wam.networking.model.ChatMessage;
import com.teldavia.wam.networking.model.ConversationResponse;
import com.teldavia.wam.ui.BasicAPICall;
import com.teldavia.wam.ui.BasicAPICallListener;

import java.util.ArrayList;

import retrofit.client.Response;

public class ConversationApiCall extends BasicAPICall<ConversationResponse> {

    public interface OnFinishConversationCallListener extends BasicAPICallListener{
        void onFinishConversationCall(ArrayList<ChatMessage> messages);
    }

    private OnFinishConversationCallListener listener;
    private String token;
    private long conversationId;
    private int limit;
    private int page;
    private long lastDate;



    @Override
    public void onSuccess(ConversationResponse conversationResponse, Response response) {
        // A null listener is allowed here; the parsed messages are then dropped without notice.
        if(listener != null)
            listener.onFinishConversationCall(conversationResponse.getMessages());
    }

    @Override
    protected BasicAPICallListener getListener() {
        return listener;
    }

    /**
     * Needs the first setParams overload beforehand. token and conversationId are read when this
     * runs, and this object receives the Retrofit reply.
     */
    public void getConversation(){
        restClient.getAPIService().getConversation(token, conversationId, this);
    }
    /**
     * Sends limit and page together; both must come from the page overload of setParams, or they
     * hold whatever an earlier call left.
     */
    public void getConversationPaginated(){
        restClient.getAPIService().getConversationPaginated(token, conversationId, limit, page, this);
    }
    /**
     * Sends limit and lastDate; these must come from the lastDate overload of setParams.
     */
    public void getConversationPaginatedByDate(){
        restClient.getAPIService().getConversationPaginatedByDate(token, conversationId, limit, lastDate, this);
    }

    public ConversationApiCall setParams(String token, long conversationId, OnFinishConversationCallListener listener){
        this.token = token;
        this.conversationId = conversationId;
        this.listener = listener;
        return this;
    }

    public ConversationApiCall setParams(String token, long conversationId,
                                         int limit, int page,
                                         OnFinishConversationCallListener listener){
        this.token = token;
        this.conversationId = conversationId;
        this.limit = limit;
        this.page = page;
        this.listener = listener;
        return this;
    }

    /**
     * Differs from the page overload only by the type of the fourth parameter. An int argument
     * such as 2 resolves to the page overload, so a date has to be passed as a long (for example
     * 2L or a long variable) to land here.
     */
    public ConversationApiCall setParams(String token, long conversationId,
                                         int limit, long lastDate,
                                         OnFinishConversationCallListener listener){
        this.token = token;
        this.conversationId = conversationId;
        this.limit = limit;
        this.lastDate = lastDate;
        this.listener = listener;
        return this;
    }

    public ConversationApiCall(String callTag) {
        super(callTag);
    }
}
