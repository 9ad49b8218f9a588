/*
 * Connects ChatRoomView and ChatRoomFragmentInteractorImp by passing user actions to the
 * interactor and the interactor's display calls to the view, sometimes under a different view
 * method name. It creates and owns the interactor, and the two hold references to each other. Its
 * one added behaviour is in showErrorInternal, which lets the interactor restore the send controls
 * after the superclass shows the error.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;

import com.teldavia.wam.model.Message;
import com.teldavia.wam.ui.PopupConfirmationInteractor;
import com.teldavia.wam.ui.PopupConfirmationPresenterImp;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.List;

public class ChatRoomFragmentPresenterImp extends PopupConfirmationPresenterImp implements ChatRoomFragmentPresenter {

    private final ChatRoomView view;
    private final Context context;
    private final ChatRoomFragmentInteractorImp interactor;

    /**
     * Builds the interactor with this presenter, so the interactor's display calls come back here;
     * building it also sends the screen analytics event.
     */
    ChatRoomFragmentPresenterImp(ChatRoomView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new ChatRoomFragmentInteractorImp(this, context);
    }

    @Override
    public PopupConfirmationView getView() {
        return view;
    }

    @Override
    public void onStart(String uuid) {
        interactor.onStart(uuid);
    }

    @Override
    public void backButtonPressed() {
        interactor.backButtonPressed();
    }

    @Override
    public void viewProfileButtonPressed(int list) {
        interactor.viewProfileButtonPressed(list);
    }

    @Override
    public void sendButtonPressed(String message) {
        interactor.sendButtonPressed(message);
    }

    @Override
    public void onNextChatPage() {
        interactor.onNextChatPage();
    }

    @Override
    public void newMessageReceived(long id) {
        // The interactor shows the message only if it belongs to the open conversation.
        interactor.onNewMessage(id);
    }

    @Override
    public void setAvatar(String url) {
        view.setAvatar(url);
    }

    @Override
    public void setName(String name) {
        // The interactor has already joined the first and last name.
        view.setNameSurnameUser(name);
    }

    @Override
    public void setLocation(String location) {
        view.setLocation(location);
    }

    @Override
    public void setWhoIam(String whoIam) {
        view.setWhoIam(whoIam);
    }

    @Override
    public void setWhatIwant(String whatIwant) {
        view.setWhatIwant(whatIwant);
    }


    @Override
    public void loadLocalConversation(List<Message> messageList) {
        view.loadLocalConversation(messageList);
    }

    @Override
    public void loadServerConversation(List<Message> messageList) {
        view.loadServerConversation(messageList);

    }

    @Override
    public void loadMoreConversations(List<Message> messageList) {
        // Older pages go to loadMoreConversation, which is kept apart from loadServerConversation,
        // used for the first full server load.
        view.loadMoreConversation(messageList);
    }

    @Override
    public void loadNewMessage(Message message) {
        view.loadNewMessage(message);
    }


    @Override
    public void showSpinner() {view.showSpinner();}

    @Override
    public void hideSpinner() {view.hideSpinner();}

    @Override
    public void cleanInputTextMessage() {
        view.cleanInputTextMessage();
    }

    @Override
    public void loadProfileFragment(String uuid, int list) {
        view.loadProfileFragment(uuid,list);
    }

    @Override
    public void onBack() {
        view.onBack();
    }

    @Override
    public void disableButtonSend() {
        view.disableButtonSend();
    }

    @Override
    public void enableButtonSend() {
        view.enableButtonSend();
    }

    @Override
    public void inputTextChanged(String input) {
        // Whether sending is enabled depends only on whether the text is null or empty.
        interactor.changesOnInput(input);
    }

    @Override
    public void showErrorInternal() {
        // The superclass shows the error first. The interactor then hides the spinner and
        // re-enables sending, so the screen works again after a failed send or profile load.
        super.showErrorInternal();
        interactor.errorInternalCatch();
    }


    @Override
    public PopupConfirmationInteractor getInteractor() {
        // Returns the concrete interactor so the popup superclass can pass report and ignore
        // presses to it.
        return interactor;
    }
}
