package com.teldavia.wam.ui.chat;

import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface ChatListView extends BasicWAMView {

    void showEmptyChatListButton();
    void setConversations(List<ConversationReduced> conversationReducedList);
    void addConversations(List<ConversationReduced> conversationReducedList);
    void moveOrInsertConversation(ConversationReduced movedConversation, int position);
    /**
     * From the chat list, firstView is always false and list marks the chat list as the origin.
     */
    void goToChatRoom(String userId, boolean firstView, int list);
    void goToSearch();

}
