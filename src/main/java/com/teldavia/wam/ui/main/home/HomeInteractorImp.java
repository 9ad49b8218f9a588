/*
 * Supplies the home screen's data and decisions behind the presenter. onStart records the screen
 * and caches the user's uuid. It also shows or hides the add-hashtag card and starts three backend
 * requests, for suggested users, latest waminars and posts for the stored location. The inner
 * listener classes pass each result back to the presenter. Location updates are sent to the server
 * and stored locally, and a confirmed update refetches suggestions. Most other methods map a user
 * action straight to presenter navigation, while the menu, restart and notification paths read
 * counts stored in NotificationsParamsDAO.
 */
package com.teldavia.wam.ui.main.home;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.ListAllPostsCall;
import com.teldavia.wam.networking.SetUserLocationApiCall;
import com.teldavia.wam.networking.SuggestedUsersApiCall;
import com.teldavia.wam.networking.WaminarsListApiCall;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeInteractorImp extends BasicWAMInteractorImp implements HomeInteractor {
    /**
     * Title handed to the waminar list fragment by moreWaminarsPressed.
     */
    private static String TITLE_WAMINAR_LIST = "WAMinars";
    /**
     * Set only in onStart, together with userUuid; onUserSelected reads both, so onStart must run
     * before a user is selected.
     */
    private AnalyticsHelper analytics;
    private String userUuid;
    HomePresenter presenter;

    public HomeInteractorImp(HomePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        this.callTag = "HOME_INTERACTOR_IMP";
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {
        UserParamsDAO.getInstance(context).storeScreen(context.getResources().getString(R.string.home_screen));

        this.analytics = AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.home_screen));

        this.userUuid =
                LocalUserDAO.getInstance(context).getUser().getUuid();

        // The add-hashtag card is shown only when neither whoIam nor whatIwant contains '#'; for
        // example whoIam "#dev" with whatIwant "jobs" hides it. onRestart repeats this same check.
        if (!LocalUserDAO.getInstance(context).getUser().getWhoIam().contains("#") && ! LocalUserDAO.getInstance(context).getUser().getWhatIwant().contains("#")){
            presenter.enableCardViewAddHashTag();
        }else{
            presenter.disableCardViewAddHashTag();
        }
          // Each of the three requests reports through its own listener class below, which hands
          // the result to the presenter.
          getSuggestionsFromServer();
          loadLatestWaminars();

        loadPosts();
    }


    @Override
    public void onLocationChanged(double latitude, double longitude) {
        sendLocationToServer(latitude, longitude);
    }


    @Override
    public void onLocationNotAcquired() {
    }

    @Override
    public void onUserSelected(String uuid) {
        // Analytics are recorded only when the profile is someone else's; TextUtils.equals treats
        // two nulls as equal. Navigation to the profile happens either way.
        if (!TextUtils.equals(this.userUuid, uuid)) {

            String category =
                    context.getResources().getString(R.string.category_profile);
            String action =
                    context.getResources().getString(R.string.action_visited);
            String label =
                    context.getResources().getString(R.string.label_from_home);

            analytics.sendTrack(category, action, label);
        }

        presenter.goToProfileView(uuid);
    }

    @Override
    public void onWaminarSelected(Waminar waminar) {
        // Below API 19 (KitKat) the waminar opens in a browser; from 19 on it opens in the app's
        // own view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            presenter.goToWaminarInBrowser(waminar);
        } else {
            presenter.goToWaminarView(waminar);
        }
    }

    @Override
    public void onSearchSelected() {
        presenter.goToSearchView();
    }

    @Override
    public void onMenuCreated() {
        // Both counts come from values stored in NotificationsParamsDAO, not from the server.
        int newMessages =
                NotificationsParamsDAO.getInstance(context).getNotificationsMessagesAmount();
        presenter.sendNumberMessagesNotification(newMessages);
        presenter.sendNumberNotification(NotificationsParamsDAO.getInstance(context).getNotificationsAmount());

    }

    @Override
    public void notificationIconClicked() {
        presenter.loadNotificationFragment();
    }

    @Override
    public void chatIconToolbarPressed() {
        presenter.loadMessageListFragment();
    }

    @Override
    public void postIconToolbarPressed() {
        presenter.loadPostList();
    }

    @Override
    public void inviteFriendsPressed() {
        presenter.showInviteFriends();
    }

    @Override
    public void onNewMessageNotification() {
       int newMessages =
                NotificationsParamsDAO.getInstance(context).getNotificationsMessagesAmount();
        presenter.sendNumberMessagesNotification(newMessages);
    }

    @Override
    public void moreWaminarsPressed() {
        presenter.loadWaminarListFragment(TITLE_WAMINAR_LIST);
    }

    /**
     * Sends the stored user token; the listener hides progress and adds the users. This is also
     * called again after each confirmed location update.
     */
    private void getSuggestionsFromServer() {
        new SuggestedUsersApiCall(callTag).setParams(
                UserParamsDAO.getInstance(context).getToken(),
                new GetSuggestionsListener()
        ).call();
    }

    /**
     * The location is both sent to the server and saved locally, where loadPosts reads it on the
     * next start.
     */
    private void sendLocationToServer(double latitude, double longitude) {
        new SetUserLocationApiCall(callTag).setParams(
                UserParamsDAO.getInstance(context).getToken(),
                latitude,
                longitude,
                new SendLocationListener()
        ).call();

        // The cast to float keeps roughly seven significant digits, so a latitude such as
        // 40.41677543 is saved as about 40.416775.
        UserParamsDAO.getInstance(context).storeGeolocation((float) latitude, (float) longitude);
    }

    private void loadLatestWaminars() {
        String token = UserParamsDAO.getInstance(context).getToken();
        new WaminarsListApiCall(callTag).setParams(
                token,
                10,
                1,
                new GetWaminarsListListener()
        ).call();
    }

    /**
     * Posts are requested for the last stored location rather than one just reported, with limit
     * 10, page 1 and includeMe false.
     */
    private void loadPosts() {
        int limit = 10,
                page = 1;
        float latitude = UserParamsDAO.getInstance(context).getLatitude();
        float longitude = UserParamsDAO.getInstance(context).getLongitude();
        String token = UserParamsDAO.getInstance(context).getToken();
        boolean includeMe = false;
        callPostListApi(limit, page, latitude, longitude, token, includeMe, new ListAllPostsListener(presenter));
    }

    /**
     * Thin wrapper that passes every argument to ListAllPostsCall in setParams order and starts
     * the call.
     */
    private void callPostListApi(int limit, int page, float latitude, float longitude, String token,
                                 boolean includeMe, ListAllPostsListener listener) {
        new ListAllPostsCall(callTag).setParams(
                token,
                limit,
                page,
                latitude,
                longitude,
                includeMe,
                listener
        ).call();

    }


    @Override
    public void onPostSelected(Post post) {
        presenter.goToPost(post);
    }

    @Override
    public void onPressBtnAddHashTag() {
        presenter.goToInformationInputFragment();
    }

    /**
     * Refreshes the hashtag card and both notification counts without refetching any server data.
     */
    @Override
    public void onRestart() {
        if (!LocalUserDAO.getInstance(context).getUser().getWhoIam().contains("#") && ! LocalUserDAO.getInstance(context).getUser().getWhatIwant().contains("#")){
            presenter.enableCardViewAddHashTag();
        }else{
            presenter.disableCardViewAddHashTag();
        }
        int newMessages =
                NotificationsParamsDAO.getInstance(context).getNotificationsMessagesAmount();
        presenter.sendNumberMessagesNotification(newMessages);
        presenter.sendNumberNotification(NotificationsParamsDAO.getInstance(context).getNotificationsAmount());
    }

    /**
     * A new visit only updates the general notification count, not the message count.
     */
    @Override
    public void onNewVisit() {
        presenter.sendNumberNotification(NotificationsParamsDAO.getInstance(context).getNotificationsAmount());

    }

    /**
     * The page count is ignored; since loadPosts asks for page 1, only that first page of posts is
     * added.
     */
    private class ListAllPostsListener extends BasicAPICallListenerImp implements
            ListAllPostsCall.ListAllPostsListener {

        public ListAllPostsListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onPostsLoaded(List<Post> posts, int pages) {
            HomeInteractorImp.this.presenter.addPosts(posts);
        }
    }

    /**
     * The total is ignored, and the int returned by addLatestWaminars is not used.
     */
    private class GetWaminarsListListener extends BasicAPICallListenerImp
            implements WaminarsListApiCall.OnFinishListWaminarsCall {
        public GetWaminarsListListener() {
            super(presenter);
        }

        @Override
        public void onFinishListWaminarsCall(int total, ArrayList<Waminar> waminars) {
            presenter.addLatestWaminars(waminars);
        }

    }

    private class GetSuggestionsListener extends BasicAPICallListenerImp
            implements SuggestedUsersApiCall.OnFinishSuggestedUsersApiCallListener {
        GetSuggestionsListener() {
            super(presenter);
        }

        @Override
        public void onFinishSuggestedUsersApiCall(List<User> suggestedUsers) {
            presenter.hideProgress();
            presenter.addSuggestions(suggestedUsers);
        }
    }

    /**
     * A confirmed location update triggers a fresh suggestions request.
     */
    private class SendLocationListener extends BasicAPICallListenerImp
            implements SetUserLocationApiCall.OnFinishSetUserLocationApiCallListener {
        SendLocationListener() {
            super(presenter);
        }

        @Override
        public void onFinishSetUserLocationApiCall() {
            getSuggestionsFromServer();
        }
    }
}
