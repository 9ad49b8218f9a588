/*
 * Contract for the chat list presenter: the first group are actions the view reports, which the
 * implementation forwards to the interactor; those after the marker are responses the interactor
 * calls back with.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface ChatListPresenter extends BasicWAMPresenter {

    void onStart();
    void emptyChatListButtonPressed();
    void onChatSelected(String userId, int list);
    void onSearchSelected();
    void onNeedMoreConversations();
    void newMessageReceived(long mid);

    /**
     * PRESENTER RESPONSES
     */
    void showEmptyChatListButton();
    /**
     * The interactor uses setConversations for cached rows and page 1, and addConversations for
     * later pages.
     */
    void setConversations(List<ConversationReduced> conversationReducedList);
    void addConversations(List<ConversationReduced> conversationReducedList);
    void moveOrInsertConversation(ConversationReduced conversation, int position);
    void openChat(String userReceivingId, final int list);
    void openSearchView();
}
