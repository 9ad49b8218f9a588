/*
 * Relays the profile-browsing screen between its view and its interactor. User actions such as
 * scrolling, searching, typing, resuming and selecting a profile go straight to the interactor.
 * Results from the interactor, such as pages of users, autocomplete tags, filtered text and the
 * empty-result message, go straight to the view. Apart from those two references the presenter
 * holds no state, and each method is a single forwarding call.
 */
package com.teldavia.wam.ui.main.browseprofile;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.ArrayList;
import java.util.List;

public class BrowseProfilePresenterImpl extends BasicWAMPresenterImp implements BrowseProfilePresenter {

    private final BrowseProfileView view;
    /**
     * Built by the constructor with this presenter passed in, so the interactor reaches the view
     * through the forwarding methods below. getInteractor returns this same instance.
     */
    private final BrowseProfileInteractorImpl interactor;

    public BrowseProfilePresenterImpl(BrowseProfileView view, Context context) {
        Log.d("BrowseProfilePresenter", "true");
        this.view = view;
        // The view is assigned before the interactor is built, so a callback made from the
        // interactor's constructor would already find it set.
        this.interactor = new BrowseProfileInteractorImpl(this, context);
    }

    @Override
    public void onScroll() {
        interactor.onScroll();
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
    public void homeButtonPressed() {
        interactor.homeButtonPressed();
    }

    @Override
    public void stepBack() {
        view.stepBack();
    }

    @Override
    public void onStart() {
        interactor.onStart();
    }

    @Override
    public void addToUserList(String total, List<User> userList) {
        view.addUsersToList(total, userList);
    }

    @Override
    public void clearList() {
        view.clearUserList();
    }

    @Override
    public void onSearch(String text) {
        interactor.onSearch(text);
    }

    @Override
    public void onProfileSelected(String userId, int selectedFrom) {
        interactor.onProfileSelected(userId, selectedFrom);
    }

    @Override
    public void goToProfileView(String userId, int selectedFrom) {
        view.goToProfileView(userId, selectedFrom);
    }

    @Override
    public void onEnterText(String text) {
        interactor.onEnterText(text);
    }

    @Override
    public void writing(String searchText, int cursorPos) {
        interactor.writing(searchText,cursorPos);
    }

    @Override
    public void onResume(String text) {
        interactor.onResume(text);
    }

    @Override
    public void setAutocompletedText(String text) {
        view.setAutocompletedText(text);
    }

    @Override
    public void setAutocompleteTags(ArrayList<String> tagsList) {
        view.setAutocompleteTags(tagsList);
    }

    @Override
    public void setFilteredText(String lastSearchLocated) {
        view.setFilteredText(lastSearchLocated);
    }

    @Override
    public void showNoResultUsersMessage() {
        view.showNoResultUsersMessage();
    }
}
