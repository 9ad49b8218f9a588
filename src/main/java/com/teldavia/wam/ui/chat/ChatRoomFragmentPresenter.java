/*
 * Lists the calls the chat room view makes on its presenter (start, button presses, paging, new
 * messages, input changes) and the calls the interactor makes back to update the screen (profile
 * fields, message lists, spinner, send button, navigation). ChatRoomFragmentPresenterImp forwards
 * the first group to the interactor and the second to ChatRoomView.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.model.Message;
import com.teldavia.wam.ui.PopupConfirmationPresenter;

import java.util.List;

public interface ChatRoomFragmentPresenter extends PopupConfirmationPresenter {
    void backButtonPressed();
    void onStart(String uuid);
    void viewProfileButtonPressed(int list);

    void setAvatar(String url);
    void setName(String name);
    void setLocation(String location);
    void setWhoIam(String whoIam);
    void setWhatIwant(String whatIwant);
    void loadLocalConversation(List<Message> messageList);

    void loadServerConversation(List<Message> messageList);
    void loadNewMessage(Message message);
    void loadMoreConversations(List<Message> messageList);



    void sendButtonPressed(String message);
    void showSpinner();

    void hideSpinner();

    void cleanInputTextMessage();

    void loadProfileFragment(String uuid, int list);

    void onBack();
    void onNextChatPage();
    /**
     * The id is that of a stored message.
     */
    void newMessageReceived(long id);
    void disableButtonSend();
    void enableButtonSend();
    void inputTextChanged(String input);

}
