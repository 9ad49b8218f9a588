/*
 * Passes chat list actions from the view to ChatListInteractorImp and the interactor's responses
 * back to ChatListView, adding no logic of its own except fixing the firstView flag when a chat is
 * opened. The presenter and interactor hold references to each other, so the interactor can call
 * back into this class.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;

import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class ChatListPresenterImp extends BasicWAMPresenterImp implements ChatListPresenter {

    ChatListView view;
    ChatListInteractor interactor;

    public ChatListPresenterImp(Context context, ChatListView view) {
        this.view = view;
        // Each presenter creates its own interactor and hands it this presenter, so the view only
        // ever talks to the presenter.
        interactor = new ChatListInteractorImp(context,this);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onStart() {
        // Loads cached conversations, then refreshes page 1 from the network.
        interactor.onStartView();
    }

    @Override
    public void emptyChatListButtonPressed() {
        interactor.emptyChatListButtonPressed();
    }

    @Override
    public void onChatSelected(String receivedUserId, int list) {
        // The id here is the user id, as the interactor names it.
        interactor.onChatSelected(receivedUserId, list);
    }

    @Override
    public void onSearchSelected() {
        interactor.onSearchSelected();
    }

    @Override
    public void onNeedMoreConversations() {
        interactor.onNeedMoreConversations();
    }

    @Override
    public void newMessageReceived(long msgId) {
        // The id is a message id; the interactor finds its conversation and moves it to the top.
        interactor.onNewMessage(msgId);
    }

    @Override
    public void showEmptyChatListButton() {
        view.showEmptyChatListButton();
    }

    @Override
    public void setConversations(List<ConversationReduced> conversationReducedList) {
        view.setConversations(conversationReducedList);
    }

    @Override
    public void addConversations(List<ConversationReduced> conversationReducedList) {
        view.addConversations(conversationReducedList);
    }

    @Override
    public void moveOrInsertConversation(ConversationReduced movedConversation, int position) {
        view.moveOrInsertConversation(movedConversation, position);
    }

    @Override
    public void openChat(String userId, final int list) {
        // Opening from the list always passes false for the view's firstView flag, with the list
        // kept.
        view.goToChatRoom(userId, false, list);
    }

    @Override
    public void openSearchView() {
        view.goToSearch();
    }

}
