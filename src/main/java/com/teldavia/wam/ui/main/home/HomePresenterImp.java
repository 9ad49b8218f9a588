/*
 * Connects a HomeView to a HomeInteractorImp that it builds with itself and the Context, so the
 * interactor can call back. Each method makes exactly one forwarding call. User events go to the
 * interactor, and results or navigation requests go to the view, with no checks and no state
 * beyond the two fields. Several methods change names on the way through, so a flow is best traced
 * by following the target call rather than the method name.
 */
package com.teldavia.wam.ui.main.home;

import android.content.Context;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class HomePresenterImp extends BasicWAMPresenterImp implements HomePresenter{
    HomeView view;
    HomeInteractor interactor;

    public HomePresenterImp(HomeView view, Context context) {
        this.view = view;
        // Passing this lets the interactor's listeners reply through the methods below that
        // forward to the view.
        this.interactor = new HomeInteractorImp(this, context);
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
        interactor.onStart();
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        interactor.onLocationChanged(latitude, longitude);
    }

    @Override
    public void onUserSelected(String uuid) {
        interactor.onUserSelected(uuid);
    }

    @Override
    public void onWaminarSelected(Waminar waminar) {
        interactor.onWaminarSelected(waminar);
    }

    @Override
    public void onSearchSelected() {
        interactor.onSearchSelected();
    }

    @Override
    public void onLocationNotAcquired() {
        interactor.onLocationNotAcquired();
    }

    @Override
    public void onMenuCreated() {
        interactor.onMenuCreated();
    }

    @Override
    public void notificationIconClicked() {
         interactor.notificationIconClicked();
    }

    /**
     * Toolbar chat press; the interactor answers with loadMessageListFragment.
     */
    @Override
    public void pressChatButton() {
        interactor.chatIconToolbarPressed();
    }

    /**
     * The interactor answers with loadPostList, which opens the post list fragment.
     */
    @Override
    public void pressPostButton() {
        interactor.postIconToolbarPressed();
    }

    /**
     * Leads back to loadWaminarListFragment with the "WAMinars" title set in the interactor.
     */
    @Override
    public void pressMoreWaminars() {
        interactor.moreWaminarsPressed();
    }

    @Override
    public void pressInviteFriends() {
        interactor.inviteFriendsPressed();
    }

    @Override
    public void onNewMessageNotification() {
        interactor.onNewMessageNotification();
    }

    @Override
    public void addSuggestions(List<User> users) {
        view.addSuggestions(users);
    }

    @Override
    public int addLatestWaminars(List<Waminar> waminars) {
        // The int comes from the view unchanged.
        return view.addLatestWaminars(waminars);
    }

    @Override
    public void goToProfileView(String userUuid) {
        view.goToProfileView(userUuid);
    }

    @Override
    public void goToWaminarView(Waminar waminar) {
        view.goToWaminarView(waminar);
    }

    @Override
    public void showInviteFriends() {
        view.showInviteFriends();
    }

    @Override
    public void goToSearchView() {
        view.goToSearchView();
    }

    @Override
    public void sendNumberMessagesNotification(int notificationsMessages) {
        // Renamed on the way: the view method is refreshMessagesNotificationsView.
        view.refreshMessagesNotificationsView(notificationsMessages);
    }

    @Override
    public void loadNotificationFragment() {
        view.loadNotificationFragment();
    }

    @Override
    public void loadMessageListFragment() {
        view.loadMessageListFragment();
    }

    @Override
    public void enableCardViewAddHashTag() {
        view.enableCardViewAddHashTag();
    }

    @Override
    public void disableCardViewAddHashTag() {
        view.disableCardViewAddHashTag();
    }

    @Override
    public void onPressBtnAddHashTag() {
        interactor.onPressBtnAddHashTag();
    }

    @Override
    public void goToInformationInputFragment() {
        // Reached through onPressBtnAddHashTag; the view method is loadInformationInputFragment.
        view.loadInformationInputFragment();
    }

    @Override
    public void goToWaminarInBrowser(Waminar waminar) {
        // Chosen by the interactor instead of goToWaminarView when the device runs below API 19.
        view.goToWaminarInBrowser(waminar);
    }

    @Override
    public void onRestart() {
        interactor.onRestart();
    }

    @Override
    public void     sendNumberNotification(int notificationsAmount) {
        // Receives the general notification count from onMenuCreated, onRestart and onNewVisit in
        // the interactor.
        view.sendNumberNotification(notificationsAmount);
    }

    @Override
    public void loadPostList() {
        // The view method is loadPostListFragment.
        view.loadPostListFragment();
    }

    @Override
    public void loadWaminarListFragment(String titleWaminar) {
        view.loadWaminarListFragment(titleWaminar);
    }

    @Override
    public void addPosts(List<Post> posts) {
        view.addPosts(posts);
    }

    @Override
    public void onPostSelected(Post post) {
        interactor.onPostSelected(post);
    }

    @Override
    public void goToPost(Post post) {
        // Reached through onPostSelected; the view method is goToPostView.
        view.goToPostView(post);
    }

    @Override
    public void onNewVisit() {
        interactor.onNewVisit();
    }
}
