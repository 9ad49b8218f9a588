/*
 * Contract between the home view and its interactor. Event methods such as onStart, onUserSelected
 * or pressChatButton go toward the interactor. addSuggestions and the goTo and load methods carry
 * results and navigation toward the view. HomePresenterImp implements both sides.
 */
package com.teldavia.wam.ui.main.home;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface HomePresenter extends BasicWAMPresenter {
    void onStart();
    void onLocationChanged(double latitude, double longitude);
    void onUserSelected(String uuid);
    void onWaminarSelected(Waminar waminar);
    void onSearchSelected();
    void onLocationNotAcquired();
    void addSuggestions(List<User> users);
    /**
     * Returns whatever int the view's addLatestWaminars gives back; HomeInteractorImp discards it.
     */
    int addLatestWaminars(List<Waminar> waminars);
    void goToProfileView(String userUuid);
    void goToWaminarView(Waminar waminar);
    void showInviteFriends();
    void goToSearchView();
    void onMenuCreated();
    void sendNumberMessagesNotification(int notificationsMessages);
    void loadNotificationFragment();
    /**
     * This is the user event; loadNotificationFragment above is the interactor's reply that opens
     * the fragment.
     */
    void notificationIconClicked();
    void loadMessageListFragment();
    void pressChatButton();
    void enableCardViewAddHashTag();
    void disableCardViewAddHashTag();
    void pressPostButton();
    void pressMoreWaminars();
    void goToInformationInputFragment();
    void pressInviteFriends();
    void onPressBtnAddHashTag();
    void goToWaminarInBrowser(Waminar waminar);
    void onRestart();
    void     sendNumberNotification(int notificationsAmount);

    void onNewMessageNotification();
    void loadWaminarListFragment(String title);
    void loadPostList();

    void addPosts(List<Post> posts);
    void onPostSelected(Post post);

    void goToPost(Post post);
    void onNewVisit();
}
