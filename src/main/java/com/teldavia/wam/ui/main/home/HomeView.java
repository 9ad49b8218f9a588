/*
 * Screen operations the home presenter calls: adding suggestions, waminars and posts, updating
 * notification counts, toggling the add-hashtag card and opening other screens or fragments.
 */
package com.teldavia.wam.ui.main.home;

import com.teldavia.wam.model.User;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface HomeView extends BasicWAMView {
    void addSuggestions(List<User> users);
    /**
     * The returned int is passed back through the presenter, but HomeInteractorImp ignores it.
     */
    int addLatestWaminars(List<Waminar> waminars);
    void goToSearchView();

    void goToWaminarView(Waminar waminar);

    void goToProfileView(String userUuid);

    void showInviteFriends();

    void refreshMessagesNotificationsView(int notificationsMessages);

    void loadNotificationFragment();

    void loadMessageListFragment();
    void enableCardViewAddHashTag();
    void disableCardViewAddHashTag();
    void loadInformationInputFragment();

    /**
     * Used instead of goToWaminarView below API 19.
     */
    void goToWaminarInBrowser(Waminar waminar);
    void sendNumberNotification(int notificationsAmount);
    void loadWaminarListFragment(String titleWaminar);
    void loadPostListFragment();



    void addPosts(List<Post> posts);
    void goToPostView(Post post);
}
