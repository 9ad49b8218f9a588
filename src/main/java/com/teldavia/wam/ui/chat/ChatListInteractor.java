/*
 * Declares the chat-list events an implementation handles: view start, chat selection, search,
 * paging, a new message id and the empty-list button.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface ChatListInteractor extends BasicWAMInteractor {

    void onStartView();
    void onChatSelected(String userId,  int list);
    void onSearchSelected();
    void onNeedMoreConversations();
    void onNewMessage(long newMsg);
    void emptyChatListButtonPressed();

}
