/*
 * Declares the calls a chat-room interactor accepts: starting by uid, sending, navigation, paging,
 * input changes, incoming message ids and internal errors.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.PopupConfirmationInteractor;

public interface ChatRoomFragmentInteractor extends PopupConfirmationInteractor {

    void onStart(String uid);

    void sendButtonPressed(String message);

    void backButtonPressed();

    void viewProfileButtonPressed(int list);

    void onNextChatPage();

    void changesOnInput(String input);

    void onNewMessage(long messageId);

    void errorInternalCatch();
}
