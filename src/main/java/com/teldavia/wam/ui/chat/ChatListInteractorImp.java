/*
 * Supplies the chat list screen with conversations, first from the local database and then page by
 * page from the conversations API, storing every fetched conversation, its user and its last
 * message before passing them to the presenter. Screen actions arrive from ChatListPresenter and
 * are mostly handed straight back to it as navigation calls. Network requests share the
 * lastRetrievedPage counter: each request asks for the page after it and each successful response
 * advances it, so onStartView resets it before asking for the first page. A new message is shown
 * by rebuilding its conversation from the database and moving it to the top.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.ConversationDao;
import com.teldavia.wam.dao.Message;
import com.teldavia.wam.dao.MessageDao;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.dao.UserDao;
import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.networking.ConversationsListApiCall;
import com.teldavia.wam.networking.model.ChatMessage;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatListInteractorImp extends BasicWAMInteractorImp implements ChatListInteractor {


    private Context context;
    private ChatListPresenter presenter;
    /**
     * Page size sent with every conversations request.
     */
    private final int conversationsPerPage = 20;
    /**
     * Number of pages received so far; the next request asks for this plus one. It starts at 0, so
     * the first request asks for page 1, and onStartView sets it back to 0.
     */
    private int lastRetrievedPage = 0;
    private AnalyticsHelper analytics;

    public ChatListInteractorImp(Context context, ChatListPresenter presenter) {
        this.presenter = presenter;
        this.context = context;
        // callTag belongs to the base class and is passed to each ConversationsListApiCall created
        // here.
        callTag = "CHAT_LIST_INTERACTOR_IMP";
        // Creating the interactor, which the presenter does in its constructor, records one chat
        // list screen view.
        analytics = AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.chat_list_screen));
    }


    @Override
    public void onChatSelected(String userId, int list) {
        presenter.openChat(userId,list);
    }

    @Override
    public void onSearchSelected() {
        presenter.openSearchView();
    }


    @Override
    public void onStartView() {

        // Cached conversations, newest last message first, are shown right away, before the
        // network answer arrives.
        presenter.setConversations(loadConversationsFromDB());
        // Reset so the refresh asks for page 1 again; after it succeeds the counter is 1 and the
        // next onNeedMoreConversations asks for page 2.
        lastRetrievedPage = 0;
        requestAndStoreConversations(new RequestAndStoreConversationsListener() {
            @Override
            public void onSuccess(List<ConversationReduced> conversations) {
                // An empty first page shows the empty-list button and leaves the cached list on
                // screen; a non-empty page replaces the list.
                if (conversations.isEmpty()){
                    presenter.showEmptyChatListButton();
                }else {
                    presenter.setConversations(conversations);
                }
            }
        });
    }

    @Override
    public void onNewMessage(long msgId) {
        // Get the new message
        MessageDao messageDao = DAOHelper.getInstance(context).getMessageDAO();
        // The message is looked up by id in the local database, so it must already be stored; its
        // conversation id then leads to the conversation row.
        Message newMessage = messageDao.queryBuilder()
                .where(MessageDao.Properties.Id.eq(msgId))
                .unique();

        // Get the corresponding conversation
        ConversationDao conversationDao = DAOHelper.getInstance(context).getConversationDAO();
        Conversation conv = conversationDao.queryBuilder()
                .where(ConversationDao.Properties.Id.eq(newMessage.getConversationId()))
                .unique();
        // Position 0 is the top of the list, where the newest conversation belongs under the
        // descending last-message-date order used by loadConversationsFromDB.
        ConversationReduced movedConversation = buildConversationReduced(conv);
        presenter.moveOrInsertConversation(movedConversation,0);
    }

    @Override
    public void onNeedMoreConversations() {
        // Asks for the next page without resetting the counter, and appends what comes back.
        requestAndStoreConversations(new RequestAndStoreConversationsListener() {
            @Override
            public void onSuccess(List<ConversationReduced> conversationReducedList) {
                presenter.addConversations(conversationReducedList);
            }
        });
    }

    @Override
    public void emptyChatListButtonPressed() {
        presenter.openSearchView();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    private void requestAndStoreConversations(RequestAndStoreConversationsListener requestAndStoreConversationsListener) {
        // Progress is shown here and hidden in onFinishConversationsListCall when the page
        // arrives.
        presenter.showProgress();
        ConversationsListApiCall conversationsListApiCall = new ConversationsListApiCall(callTag);
        // Page numbers start at 1: with lastRetrievedPage at 0 this asks for the first 20
        // conversations.
        conversationsListApiCall.setParams(UserParamsDAO.getInstance(context).getToken(),
                conversationsPerPage, lastRetrievedPage + 1,
                new RequestAndStoreConversationsApiListener(requestAndStoreConversationsListener));
        conversationsListApiCall.call();
    }

    /**
     * This Class helps making one instance for the response of the onAPICallListener but
     * knowing which requestAndStoreConversationsListener it will use.
     */
    private class RequestAndStoreConversationsApiListener
            extends BasicAPICallListenerImp
            implements ConversationsListApiCall.OnFinishConversationsListCallListener
    {

        /**
         * The caller's callback, run only after the received page has been stored.
         */
        private RequestAndStoreConversationsListener requestAndStoreConversationsListener;

        public RequestAndStoreConversationsApiListener(
                RequestAndStoreConversationsListener requestAndStoreConversationsListener) {
            super(presenter);
            this.requestAndStoreConversationsListener = requestAndStoreConversationsListener;
        }

        @Override
        public void onFinishConversationsListCall(ArrayList<ConversationReduced> listConvs) {
            // The counter moves only on a successful response, so the next request asks for the
            // page after this one.
            lastRetrievedPage++;
            presenter.hideProgress();
            // Every conversation is written to the database before the callback runs, so later
            // cached loads include this page.
            for (ConversationReduced conv:listConvs){
                storeConversationsInDatabase(conv);
            }
            requestAndStoreConversationsListener.onSuccess(listConvs);
        }
    }

    private interface RequestAndStoreConversationsListener{
        void onSuccess(List<ConversationReduced> conversations);
    }

    /**
     * Writes one API conversation as three rows: the conversation, its user and its last message.
     * Rows go in with insertOrReplace, so fetching the same conversation again overwrites the rows
     * with the same ids instead of adding new ones. The conversation's user id and the user row's
     * id both take the API user's uuid, which links the two.
     */
    private void storeConversationsInDatabase(ConversationReduced conv){

        ConversationDao conversationDao = DAOHelper.getInstance(context).getConversationDAO();
        MessageDao messageDao = DAOHelper.getInstance(context).getMessageDAO();
        UserDao userDao = DAOHelper.getInstance(context).getUserDAO();

        // Insert the Conversation
        Conversation conversation = new Conversation();
        conversation.setId(conv.getId());
        conversation.setUserId(conv.getUser().getUuid());
        conversation.setViewed(conv.isViewed());
        // The API time is in seconds and Date takes milliseconds, so a createdAt of 90 becomes
        // 90000 ms. This date sets the list order in loadConversationsFromDB.
        conversation.setLastMessageDate(new Date(conv.getLastMessage().getCreatedAt() * 1000));
        conversationDao.insertOrReplace(conversation);

        // Insert the User
        User user = new User();
        com.teldavia.wam.model.User convUser = conv.getUser();

        // Location, who-i-am and what-i-want are stored here, though buildConversationReduced does
        // not read them back.
        user.setLocation(convUser.getGeolocationName());
        user.setName(convUser.getFirstName());
        user.setId(convUser.getUuid());
        user.setLast_name(convUser.getLastName());
        user.setImage(convUser.getAvatar());
        user.setWho_i_am(convUser.getWhoIam());
        user.setWhat_i_want(convUser.getWhatIwant());

        userDao.insertOrReplace(user);

        // Insert the last message
        Message message = new Message();
        ChatMessage convMessage = conv.getLastMessage();

        message.setText(convMessage.getText());
        message.setId(convMessage.getId());
        // The message is tied to its conversation by this id, which buildConversationReduced
        // queries on.
        message.setConversationId(conv.getId());
        message.setCreatedAt(new Date(convMessage.getCreatedAt() * 1000));
        message.setSender(convMessage.getSender());

        messageDao.insertOrReplace(message);

    }

    /**
     * Function to load the conversations from DB
     * @return List of ConversationReduced needed to populate the list
     */
    private List<ConversationReduced> loadConversationsFromDB(){

        // Get all the conversations from DB
        ConversationDao conversationDao = DAOHelper.getInstance(context).getConversationDAO();
        // Sorted by last message date descending, so the most recent conversation comes first; an
        // empty table gives an empty list.
        List<Conversation> convList = conversationDao.queryBuilder()
        .orderDesc(
            ConversationDao.Properties.LastMessageDate
        ).list();

        // Insert all the conversations in the list
        List<ConversationReduced> retList = new ArrayList<>();
        for (Conversation conv:convList){
            ConversationReduced reduced = buildConversationReduced(conv);
            retList.add(reduced);
        }
        return retList;
    }

    /**
     * Rebuilds a list item from stored rows: id and viewed flag from the conversation, name, last
     * name, avatar and uuid from its user, and text, time and sender from the newest stored
     * message of that conversation.
     */
    private ConversationReduced buildConversationReduced(Conversation conv){
        MessageDao messageDao = DAOHelper.getInstance(context).getMessageDAO();

        ConversationReduced convReduced = new ConversationReduced();
        convReduced.setId(conv.getId());
        convReduced.setViewed(conv.getViewed());

        // Get the user data
        User user = conv.getUser();
        com.teldavia.wam.model.User userReduced = new com.teldavia.wam.model.User();
        userReduced.setFirstName(user.getName());
        userReduced.setLastName(user.getLast_name());
        userReduced.setAvatar(user.getImage());
        userReduced.setUuid(user.getId());

        convReduced.setUser(userReduced);

        // Get the last message
        List<com.teldavia.wam.dao.Message> msgList = messageDao.queryBuilder()
                .where(MessageDao.Properties.ConversationId.eq(conv.getId()))
                .orderDesc(MessageDao.Properties.CreatedAt).limit(1).list();

        // With no stored message the last message is left unset.
        if (msgList.size() > 0){
            com.teldavia.wam.dao.Message daoMsg = msgList.get(0);
            ChatMessage lastMsg = new ChatMessage();
            lastMsg.setText(daoMsg.getText());
            // Dividing by 1000 turns the stored milliseconds back into the API's seconds: 90000 ms
            // becomes 90.
            lastMsg.setCreatedAt(daoMsg.getCreatedAt().getTime() / 1000);
            lastMsg.setSender(daoMsg.getSender());

            convReduced.setLastMessage(lastMsg);
        }


        return convReduced;

    }
}
