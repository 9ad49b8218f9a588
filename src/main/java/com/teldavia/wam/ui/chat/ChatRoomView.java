/*
 * Screen operations the chat room presenter drives: profile header fields, three ways to fill the
 * message list plus appending a single message, the spinner, clearing the input, send-button
 * state, and navigation to a profile or back.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.model.Message;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.List;

public interface ChatRoomView extends PopupConfirmationView {

    void setAvatar(String url);
    void setNameSurnameUser(String nameSurname);
    void setLocation(String location);
    void setWhoIam(String whoIam);
    void setWhatIwant(String whatIwant);
    void loadLocalConversation(List<Message> messageList);
    void loadServerConversation(List<Message> messageList);
    void loadMoreConversation(List<Message> messageList);
    void loadNewMessage(Message message);
    void showSpinner();
    void hideSpinner();
    void cleanInputTextMessage();
    void loadProfileFragment(String uuid, int list);
    void onBack();
    void disableButtonSend();
    void enableButtonSend();

}
