/*
 * Start calls that the chat presenter passes on to its interactor.
 */
package com.teldavia.wam.ui.chat;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface ChatInteractor extends BasicWAMInteractor {

    public void onStart(String userid, int list);
    public void onStartActivity();
}
