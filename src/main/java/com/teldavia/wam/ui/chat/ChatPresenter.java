/*
 * Presenter contract for the chat screen, which loads either the chat room or the message list.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface ChatPresenter extends BasicWAMPresenter {

    void onStart(String userId, int list);
    void loadChatRoom(String userId, boolean firstView, int list);
    void loadMessageList();
    void onStartActivity();

}
