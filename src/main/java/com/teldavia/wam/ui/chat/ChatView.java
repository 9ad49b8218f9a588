/*
 * Screen operations for switching between the message list and a chat room.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.BasicWAMView;

public interface ChatView extends BasicWAMView {

    void loadMessageListFragment();
    void loadChatRoomFragment(String uuid, boolean disableStackButton, int list);
}
