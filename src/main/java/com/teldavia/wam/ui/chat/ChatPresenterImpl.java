/*
 * Connects ChatView to ChatInteractorImpl: start calls are forwarded to the interactor, while
 * loadChatRoom and loadMessageList go straight to the view as fragment loads.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

public class ChatPresenterImpl extends BasicWAMPresenterImp implements ChatPresenter {

    private final Context context;
    private final ChatView view;
    private final ChatInteractorImpl interartor;

    public ChatPresenterImpl(ChatView view, Context context) {
        this.context = context;
        this.view = view;
        // Each presenter creates its own interactor and hands it this presenter and the context.
        this.interartor = new ChatInteractorImpl(this,context);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interartor;
    }

    @Override
    public void onStart(String userId, int list) {
        interartor.onStart(userId,list);
    }

    @Override
    public void loadChatRoom(String userId, boolean firstView, int list) {
        // firstView and list reach the view unchanged.
        view.loadChatRoomFragment(userId, firstView, list);
    }

    @Override
    public void loadMessageList() {
        view.loadMessageListFragment();
    }

    @Override
    public void onStartActivity() {
        interartor.onStartActivity();
    }
}
