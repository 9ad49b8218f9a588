package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.BasicWAMPresenter;

/**
 * Contract of the chat screen that hosts the chat fragments.
 */
public interface ChatPresenter extends BasicWAMPresenter {

    void onStart(String useraid, int position);
    void loadChatRoom(String userId, boolean firstView, int position);
    void loadMessageList();
    void onStartActivity();

}
