/*
 * Picks the chat activity's first screen from the start arguments and calls back into the
 * presenter; onStartActivity takes no action.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class ChatInteractorImpl extends BasicWAMInteractorImp implements ChatInteractor {

    private final ChatPresenter presenter;

    public ChatInteractorImpl(ChatPresenter presenter, Context cntx) {
        // context is inherited from BasicWAMInteractorImp.
        this.context = cntx;
         this.presenter = presenter;
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStart(String userid, int list) {
        Log.d("ChatActivity","UserId in interactor "+userid);
        // With no partner id the conversation list is shown. With an id, a chat room opens as the
        // first screen, without animation and off the back stack.
        if (userid == null) {
            presenter.loadMessageList();
        } else {
            presenter.loadChatRoom(userid, true, list);
        }
    }

    @Override
    public void onStartActivity() {

    }
}
