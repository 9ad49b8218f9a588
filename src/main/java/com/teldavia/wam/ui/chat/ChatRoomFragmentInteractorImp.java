/*
 * Drives the chat screen's logic between the presenter, local storage and server calls. onStart
 * shows the other participant's profile, taking it from the database or else from the server, and
 * then loads the conversation. Stored messages are shown at once while the server copy is fetched,
 * and the first server response replaces the stored messages for that conversation. A message is
 * sent to the server first, and it is stored and shown only after the server returns its id. The
 * fields uuid, conversationId, page and the pending text are shared between these methods and the
 * asynchronous listeners, and uuid is set only by onStart.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.ConversationDao;
import com.teldavia.wam.dao.MessageDao;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.dao.UserDao;
import com.teldavia.wam.model.Message;
import com.teldavia.wam.networking.ConversationApiCall;
import com.teldavia.wam.networking.ConversationInfoApiCall;
import com.teldavia.wam.networking.ProfileDetailApiCall;
import com.teldavia.wam.networking.SendMessageApiCall;
import com.teldavia.wam.networking.model.ChatMessage;
import com.teldavia.wam.networking.model.DetailUserParam;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.PopupConfirmationInteractorImp;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.ui.popups.Confirmable;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatRoomFragmentInteractorImp extends PopupConfirmationInteractorImp implements ChatRoomFragmentInteractor {

    private final ChatRoomFragmentPresenter presenter;
    private final Context context;
    /**
     * Page size for onNextChatPage requests.
     */
    private final static int LIMIT = 20;

    private AnalyticsHelper analytics;
    /**
     * Server id of the open conversation. It is set from the stored conversation or from the
     * conversation-info reply, and GetConversationListener and saveMesaage store messages under
     * it.
     */
    private long conversationId;
    /**
     * Uuid of the other participant, not of the local user, so a message whose sender differs from
     * it is shown as sent by the local user.
     */
    private String uuid;
    /**
     * Id and trimmed text of the message being sent. The send path writes them and saveMesaage
     * reads them once the server replies.
     */
    private long messageIdToSend;
    private String messaageToSend = "";
    private ArrayList<Message> messageList;
    /**
     * Page counter. It starts at 1, and the first server response takes the full-load branch and
     * raises it to 2; each onNextChatPage request then uses it and raises it again.
     */
    private int page = 1;


    public ChatRoomFragmentInteractorImp(ChatRoomFragmentPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        // Tag passed to every API call this class creates.
        callTag = "CHAT_ROOM_FRAGMENT_INTERACTOR_IMP";
        this.analytics = AnalyticsHelper.getInstance(context);
        // The chat screen is reported to analytics once for each interactor built.
        this.analytics.sendScreen(context.getResources().getString(R.string.chat_room_screen));

    }

    /**
     * After the superclass handles the report, a successful report call closes the chat by going
     * back.
     */
    @Override
    public void onPressReport(Confirmable confirmable) {
        super.onPressReport(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess() {
                presenter.goBack();
            }
        });
    }

    /**
     * As with reporting, a successful ignore call leaves the chat.
     */
    @Override
    public void onPressIgnore(Confirmable confirmable) {
        super.onPressIgnore(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess() {
                presenter.goBack();
            }
        });
    }

    @Override
    public PopupConfirmationPresenter getPresenter() {
        return presenter;
    }



    /**
     * Shows the spinner and clears the message notification counter. It then fills the header from
     * the stored user, fetching the profile from the server first only when no user is stored.
     * Both paths continue in settingsUpUserDaoFields, which loads the conversation.
     */
    @Override
    public void onStart(String uuid) {

        this.uuid = uuid;
        presenter.showSpinner();

        // reset notifications number
        NotificationsParamsDAO.getInstance(context).setNumberOfMessagesNotifications(0);

        UserDao userDao = DAOHelper.getInstance(context).getUserDAO();
        User user = userDao.load(uuid);

        if (user == null) {

            loadUser(uuid, new LoadUserListener() {

                @Override
                public void onSuccess(User user) {
                    settingsUpUserDaoFields(user);
                    presenter.hideSpinner();
                }

                @Override
                public void onFailure() {
                    // Hides the spinner and shows the internal error; through the presenter this
                    // also calls errorInternalCatch. The screen then goes back, so there is no
                    // chat without a user record.
                    Log.d("ChatRoom", "Interactor: failed to get user.", new Throwable());
                    presenter.hideSpinner();
                    presenter.showErrorInternal();
                    presenter.goBack();
                }

            });
        }
        else {
            settingsUpUserDaoFields(user);
            presenter.hideSpinner();
        }

    }

    /**
     * Pushes the profile fields to the view and then starts loadConversation, so the conversation
     * is loaded only after a user record exists.
     */
    private void settingsUpUserDaoFields(User user) {

        presenter.setAvatar(user.getImage());

        // With a null last name only the first name is shown; otherwise, for example, "Ana" and
        // "Ruiz" become "Ana Ruiz".
        if(user.getLast_name() == null)
            presenter.setName(user.getName());
        else
            presenter.setName(user.getName() + " " + user.getLast_name());

        presenter.setLocation(user.getLocation());
        presenter.setWhoIam(user.getWho_i_am());
        presenter.setWhatIwant(user.getWhat_i_want());
        loadConversation();
    }

    private void loadConversation() {

        ConversationDao conversationDAO = DAOHelper.getInstance(context).getConversationDAO();
        // The query expects at most one stored conversation for each user id.
        Conversation conversation = conversationDAO.queryBuilder().where(
                        ConversationDao.Properties.UserId.eq(uuid)
                ).unique();


        String token = UserParamsDAO.getInstance(context).getToken();

        // With no stored conversation, the server is asked whether one exists, and
        // GetConversationInfoListener creates the local row and fetches the messages. An analytics
        // event labelled with the last screen is sent only in this case.
        if (conversation == null) {

            Log.d("ChatRoomInteractor" , "Null conversation");
            new ConversationInfoApiCall(callTag).setParams(token, uuid, new GetConversationInfoListener(token, uuid)).call();

            String category = context.getResources().getString(R.string.category_profile);
            String action = context.getResources().getString(R.string.action_conversation);
            String label = UserParamsDAO.getInstance(context).getLastScreen();
            analytics.sendTrack(category,action,label);

        }
        else {

            // With a stored conversation, the server copy is requested at once and the stored
            // messages are shown in the meantime; GetConversationListener later replaces them.
            new ConversationApiCall(callTag).setParams(token, conversation.getId(), new GetConversationListener()).getConversation();
            Log.d("ChatRoomInteractor" , "Searching conversation in db");


            List<com.teldavia.wam.dao.Message> messageList =  conversation.getMessages();

            ArrayList<Message> myMessageList = new ArrayList<Message>();

            conversationId = conversation.getId();

            // putting conversation to viewed = true
            conversation.setViewed(true);
            conversationDAO.update(conversation);

            // Records the open chat in the application.
            WAMApplication.setCurrentChat(conversationId);
            // Walks the stored list from its last item to its first, so the view gets the reverse
            // of the stored order.
            for (int i = messageList.size()-1; i >= 0; i--) {
                    com.teldavia.wam.dao.Message message = messageList.get(i);

                    String messageText = message.getText();
                    Date date = message.getCreatedAt();
                    boolean isMe = true;

                    // isMe ends true when the sender is not the other participant.
                    if(!message.getSender().equals(uuid))
                        isMe = true;
                    else
                        isMe = false;

                    Message myMesssage = new Message(messageText, date, isMe,message.getId());
                    myMessageList.add(myMesssage);
                Log.d("ChatRoomInteractor" , "Adding message: " + myMesssage.getMessage() + " to list");

                }

            presenter.loadLocalConversation(myMessageList);

        }
    }


    /**
     * Fetches the profile from the server. ProfileDetailApiCallListener stores it and then calls
     * loadUserListener.
     */
    private void loadUser(final String userUuid, final LoadUserListener loadUserListener) {
        final String token = UserParamsDAO.getInstance(context).getToken();
        DetailUserParam param = new DetailUserParam(userUuid);
        new ProfileDetailApiCall(callTag).setParams(token, param, new ProfileDetailApiCallListener(loadUserListener)).call();
    }




    @Override
    public void backButtonPressed() {
        presenter.onBack();
    }

    @Override
    public void viewProfileButtonPressed(int list) {

        String category = context.getResources().getString(R.string.category_profile);
        String action = context.getResources().getString(R.string.action_visited);
        String label = context.getResources().getString(R.string.label_from_chat);
        analytics.sendTrack(category,action,label);

        presenter.loadProfileFragment(uuid,list);

    }


    @Override
    public void sendButtonPressed(String message) {

        // Null, empty or blank input sends nothing.
        if(message == null || message.trim().isEmpty()) {
            return;
        }
        else
            message = message.trim();

        // The spinner and the disabled send button stay until saveMesaage, or errorInternalCatch
        // on failure, undoes them.
        presenter.showSpinner();

        presenter.disableButtonSend();

        // Kept so saveMesaage can store and show the exact text that was sent.
        messaageToSend = message;
        String token = UserParamsDAO.getInstance(context).getToken();


        // The message is addressed to the other participant's uuid.
        new SendMessageApiCall(callTag).setParams(token, uuid, message, new SendMessageListener()).call();


    }

    /**
     * Runs only after a successful send. It stores the message under the current conversation,
     * with the local user as sender and the current time, and restores the input controls. It then
     * appends the message to the view as the local user's, using the id returned by the server.
     */
    private void saveMesaage() {

        com.teldavia.wam.dao.Message message = new com.teldavia.wam.dao.Message();

        MessageDao messageDao = DAOHelper.getInstance(context).getMessageDAO();
        message.setSender(LocalUserDAO.getInstance(context).getUser().getUuid());
        message.setConversationId(conversationId);

        message.setText(messaageToSend);


        message.setCreatedAt(new Date());
        messageDao.insert(message);

        presenter.hideSpinner();
        presenter.enableButtonSend();
        presenter.cleanInputTextMessage();


        presenter.loadNewMessage(new Message(this.messaageToSend, new Date(), true, this.messageIdToSend));

    }

    /**
     * Handles the conversation-info reply for a user with no stored conversation. Both outcomes
     * store a row holding only the id and user id, mark the chat as current and fetch its
     * messages.
     */
    private class GetConversationInfoListener extends BasicAPICallListenerImp implements ConversationInfoApiCall.OnFinishConversationInfoCallListener {

        String token;
        String userId;

        GetConversationInfoListener(String token, String userUuid) {
            super(presenter);
            this.token = token;
            this.userId = userUuid;
        }

        // The conversation already exists on the server

        @Override
        public void onFinishConversationInfoCall(long conversationId) {

            WAMApplication.setCurrentChat(conversationId);

            Log.d("FinishConversationCall","onFinishConversationInfoCall "+String.valueOf(conversationId)) ;

            ConversationDao conversationDAO = DAOHelper.getInstance(context).getConversationDAO();

            Conversation conversation = new Conversation();

            // Must be set before the fetch below, since GetConversationListener stores the
            // messages under it.
            ChatRoomFragmentInteractorImp.this.conversationId = conversationId;


            conversation.setId(conversationId);

            conversation.setUserId(userId);


            // Removes the row with this id, if there is one, before writing the new one.
            conversationDAO.delete(conversation);
            conversationDAO.insertOrReplace(conversation);

            Log.d("ChatRoomInteractor" , "Converation inserted in db");

            // get Conversation
            new ConversationApiCall(callTag).setParams(token, conversationId, new GetConversationListener()).getConversation();


        }

        // The conversation doesn't exists on the server

        @Override
        public void onNewConversationInfoCall(long conversationId) {

            Log.d("FinishConversationCall","onFinishConversationInfoCall "+String.valueOf(conversationId)) ;

            ConversationDao conversationDAO = DAOHelper.getInstance(context).getConversationDAO();
            Conversation conversation = new Conversation();


            conversation.setId(conversationId);
            conversation.setUserId(userId);

            // A plain insert here, unlike the delete-and-replace used when the conversation
            // already exists on the server.
            conversationDAO.insert(conversation);
            Log.d("ChatRoomInteractor" , "New converation inserted in db");

            WAMApplication.setCurrentChat(conversationId);
            // Set before the fetch for the same reason as in onFinishConversationInfoCall.
            ChatRoomFragmentInteractorImp.this.conversationId = conversationId;

            // get Conversation

            new ConversationApiCall(callTag).setParams(token, ChatRoomFragmentInteractorImp.this.conversationId , new GetConversationListener()).getConversation();



        }
    }

    /**
     * Handles both the full and the paged conversation responses; the page counter picks the
     * branch.
     */
    private class GetConversationListener  extends BasicAPICallListenerImp implements ConversationApiCall.OnFinishConversationCallListener {


        GetConversationListener() {
            super(presenter);

        }

        @Override
        public void onFinishConversationCall(ArrayList<ChatMessage> messages) {


            // A new list is built for every response.
            messageList = new ArrayList<Message>();

            // load conversation
           if(page < 2) {

               Log.d("FinishConversationCall", "onFinishConversationCall " + String.valueOf(messages.size()));
               MessageDao messageDao = DAOHelper.getInstance(context).getMessageDAO();
               // Deletes every stored message of this conversation before writing the server's, so
               // messages no longer on the server are dropped locally too.
               messageDao.queryBuilder().where(
                       MessageDao.Properties.ConversationId.eq(conversationId)
               ).buildDelete().executeDeleteWithoutDetachingEntities();


               for (ChatMessage message : messages) {

                   com.teldavia.wam.dao.Message chatMessage = new com.teldavia.wam.dao.Message();

                   chatMessage.setId(message.getId());
                   chatMessage.setText(message.getText());
                   chatMessage.setConversationId(conversationId);

                   // Server times are in seconds. For example, 1500000000 s becomes
                   // 1500000000000 ms.
                   Date d1 = new Date(message.getCreatedAt() * 1000L);
                   Log.d("FinishConversationCall", "Date " + d1);

                   chatMessage.setCreatedAt(d1);
                   chatMessage.setSender(message.getSender());

                   // insertOrReplace keyed by the server id, so writing the same message again
                   // overwrites it.
                   messageDao.insertOrReplace(chatMessage);

                   boolean isMe;

                   if (!message.getSender().equals(uuid))
                       isMe = true;
                   else
                       isMe = false;
                   Log.d("ChatRoomInteractor", "Message ed: " + message.getText() + " is my=" + isMe);
                   Message msg = new Message(chatMessage.getText(), chatMessage.getCreatedAt(), isMe, chatMessage.getId());
                   messageList.add(msg);

               }

               presenter.loadServerConversation(messageList);
               // After the first full load, later responses take the paged branch.
               page++;
           }
           else {

               // Older pages are only shown and are not stored.
               for (ChatMessage message : messages) {


                   Date d = new Date(message.getCreatedAt() * 1000L);
                   Log.d("FinishConversationCall", "Date " + d);

                   boolean isMe;

                   if (!message.getSender().equals(uuid))
                       isMe = true;
                   else
                       isMe = false;
                   Message msg = new Message(message.getText(), d, isMe, message.getId());
                   messageList.add(msg);

               }

               presenter.loadMoreConversations(messageList);

           }

        }

    }

    private class SendMessageListener extends BasicAPICallListenerImp implements SendMessageApiCall.OnSendMessageCallListener {

        SendMessageListener() {
            super(presenter);
        }

        /**
         * The server id is kept so saveMesaage can give it to the shown message.
         */
        @Override
        public void onFinishCall(Long idMessage) {

            // save message on local database

            Log.d("ChatRoom","message sent");
            messageIdToSend = idMessage;
            saveMesaage();

        }

        @Override
        public void onFailCall() {
            // Through the presenter this also runs errorInternalCatch, which hides the spinner and
            // re-enables sending.
            presenter.showErrorInternal();
        }
    }


    /**
     * Copies the server profile into a stored user, writes it, and passes it on to the waiting
     * listener.
     */
    private class ProfileDetailApiCallListener extends BasicAPICallListenerImp implements ProfileDetailApiCall.OnFinishProfileDetailCall {
        private LoadUserListener loadUserListener;

        public ProfileDetailApiCallListener(LoadUserListener loadUserListener) {
            super(presenter);
            this.loadUserListener = loadUserListener;
        }

        @Override
        public void onFinishGetProfilenCall(com.teldavia.wam.model.User user) {

            DAOHelper daoHelper = DAOHelper.getInstance(context);
            UserDao userDAO = daoHelper.getUserDAO();
            com.teldavia.wam.dao.User userDatoElement = new com.teldavia.wam.dao.User();
            // The stored id is the user's uuid, which onStart later loads by.
            userDatoElement.setId(user.getUuid());
            userDatoElement.setName(user.getFirstName());
            userDatoElement.setLast_name(user.getLastName());
            userDatoElement.setLocation(user.getGeolocationName());
            userDatoElement.setImage(user.getAvatar());
            userDatoElement.setWhat_i_want(user.getWhatIwant());
            userDatoElement.setWho_i_am(user.getWhoIam());

            // Replaces any older copy of this user.
            userDAO.insertOrReplace(userDatoElement);

            loadUserListener.onSuccess(userDatoElement);

        }
        @Override
        public void onFailGetProfileCall() {
            loadUserListener.onFailure();
        }
    }

    /**
     * Callback used by onStart to continue or abort after loadUser.
     */
    private interface LoadUserListener {
        void onSuccess(User user);
        void onFailure();
    }

    // loads the next page of older messages
    @Override
    public void onNextChatPage()  {

        String token = UserParamsDAO.getInstance(context).getToken();

        // Requests the current page with LIMIT items and raises the counter before the reply
        // arrives. For example, after the first full load page is 2, so page 2 is requested, page
        // becomes 3, and the reply then takes the paged branch.
        new ConversationApiCall(callTag).
                setParams(token,conversationId,LIMIT, page, new GetConversationListener()).
                getConversationPaginated();
        page++;


    }


    @Override
    public void onNewMessage(long messageId) {

        MessageDao dao = DAOHelper.getInstance(context).getMessageDAO();
        // Loads the stored message by id.
        com.teldavia.wam.dao.Message message = dao.load(messageId);

        // Only messages of the open conversation are shown; messages of other conversations are
        // ignored here.
        if(conversationId == message.getConversationId()) {
            // A paged request for one item on page 1 with no listener, so this class does not
            // handle its result.
            new ConversationApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(), conversationId, 1, 1, null).
            getConversationPaginated();
        // Appended as a message from the other participant.
        presenter.loadNewMessage(new Message(message.getText(), message.getCreatedAt(), false, message.getId()));
        }


    }

    /**
     * Called by the presenter's showErrorInternal; it undoes the spinner and disabled button set
     * by sendButtonPressed.
     */
    @Override
    public void errorInternalCatch() {
        // enable button send
        presenter.enableButtonSend();
        // hide spinner
        presenter.hideSpinner();
    }

    /**
     * Null or empty input disables sending. Any other input enables it, whitespace included,
     * although sendButtonPressed then sends nothing for blank text.
     */
    @Override
    public void changesOnInput(String input) {

        if(input == null)
            presenter.disableButtonSend();
        else {
            if (input.length() == 0)
                presenter.disableButtonSend();
            else
                presenter.enableButtonSend();
        }
    }
}
