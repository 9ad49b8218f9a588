/*
 * Loads one tab's posts a page at a time, either all posts (sent with the stored location) or only
 * the user's own, and turns list taps into presenter calls. onStart caches latitude, longitude and
 * token from UserParamsDAO, and later pull-down, scroll and post-created requests reuse those
 * values, so before it runs the token is null and both coordinates are 0. Each request carries an
 * inner listener that remembers its page and updates the shared page field, either replacing or
 * appending. Report and delete run the confirmation superclass first, then attach a listener that
 * acts on success.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.widget.Toast;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.ListAllPostsCall;
import com.teldavia.wam.networking.ListMyPostsCall;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.PopupConfirmationInteractorImp;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.popups.Confirmable;
import com.teldavia.wam.ui.popups.ConfirmablePost;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.List;

public class SeePostsListInteractorImp extends PopupConfirmationInteractorImp implements SeePostsListInteractor {

    private Context                 context;
    private SeePostsListPresenter   presenter;
    /**
     * The last page received. It only grows when the next page arrives, so a page whose request
     * failed is asked for again.
     */
    private int                     page;
    /**
     * Read only in onStart; pull-down, scroll and post-created reuse the last values read.
     */
    private float                   lat;
    private float                   lon;
    /**
     * Page size sent with every request on both tabs.
     */
    private static final int        LIMIT = 20;
    /**
     * Fixed at construction; demandPosts switches on it to pick the API call.
     */
    private SeePostsPagerFragment.Page seePostsPage;
    private String                  token;
    private AnalyticsHelper         analytics;



    /**
     * Sets the inherited callTag used by every call built in demandPosts, but sends no screen
     * event.
     */
    public SeePostsListInteractorImp(SeePostsListPresenter presenter, Context context, SeePostsPagerFragment.Page page, AnalyticsHelper analytics)
    {

        this.presenter  = presenter;
        this.context    = context;
        callTag         = "SEE_POSTS_LIST_INTERACTOR_IMP";
        seePostsPage    = page;
        this.analytics  = analytics;
    }

    public SeePostsListInteractorImp(SeePostsListPresenter presenter, Context context, SeePostsPagerFragment.Page page)
    {
        // The chained constructor sets analytics, which the next line needs; the screen is then
        // recorded in analytics and stored in UserParamsDAO.
        this(presenter, context, page, AnalyticsHelper.getInstance(context));
        analytics.sendScreen(context.getResources().getString(R.string.posts_list_screen));
        UserParamsDAO.getInstance(context).storeScreen(context.getResources().getString(R.string.posts_list_screen));
    }

    @Override
    public void onStart()
    {
        lat   = UserParamsDAO.getInstance(context).getLatitude();
        lon   = UserParamsDAO.getInstance(context).getLongitude();
        token = UserParamsDAO.getInstance(context).getToken();

        // Asking for page 1 makes the response replace the list instead of appending to it.
        presenter.showProgress();
        demandPosts(1);
    }

    /**
     * Builds a new call each time with a listener holding the requested page, so replies that
     * arrive late or out of order are sorted by the listener's check, not by send order.
     */
    private void demandPosts(int page)
    {
        switch (seePostsPage)
        {
            case SEE_ALL_POSTS:
                boolean includeMe = true;

                new ListAllPostsCall(callTag).setParams(token, LIMIT, page, lat, lon, includeMe, new ListAllPostsListener(presenter, page)).call();
                break;
            case SEE_MY_POSTS:
                new ListMyPostsCall(callTag).setParams(token, LIMIT, page, new ListMyPostsListener(presenter, page)).call();
                break;
        }
    }

    @Override
    public void onPostSelected(Post post)
    {
        presenter.loadPostDetail(post);
    }



    /**
     * The cast to ConfirmablePost means only post confirmables may be passed here. On success the
     * post leaves this list and the home screen is flagged to refresh.
     */
    @Override
    public void onPressReport(Confirmable confirmable)
    {
        super.onPressReport(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess()
            {
                presenter.removePost(((ConfirmablePost) confirmable).getPostUuid());
                UserParamsDAO.getInstance(context).shouldRefreshHome(true);
            }
        });
    }

    @Override
    public void onPressDelete(Confirmable confirmable)
    {

        // A banned post gets a toast and never reaches the superclass, so no confirmation is
        // shown.
        if (((ConfirmablePost)confirmable).isPostBanned()){

            Toast.makeText(context, "Your post has been banned.\nYou cannot delete it.", Toast.LENGTH_LONG).show();

        }
        else {

            super.onPressDelete(confirmable);
            confirmable.setCallListener(new Confirmable.CallListener() {
                @Override
                public void onSuccess() {
                    presenter.notifyDeletedPost(((ConfirmablePost) confirmable).getPostUuid());
                }

                @Override
                public void onFailure(int httpErrorCode) {
                }
            });
        }
    }

    @Override
    public void pullDown()
    {
        // Reloads from page 1 without calling showProgress, unlike onStart.
        demandPosts(1);
    }

    /**
     * Example: with pages 1 and 2 received, page is 2 and a scroll asks for 3; if a second scroll
     * also asks for 3 before the reply, the first reply sets page to 3 and the second, no longer
     * page + 1, is dropped.
     */
    @Override
    public void onScroll()
    {
        // Each scroll asks for the page after the last one received, and its response is appended.
        demandPosts(page + 1);
    }

    @Override
    public void onSendMessagePressed(Post post)
    {
        presenter.goToChatRoom(post.getUser().getUuid());
    }

    @Override
    public void onPostCreated()
    {
        demandPosts(1);
    }

    @Override
    public void onPressAvatarImage(Post post)
    {
        // A post with no user opens the local user's profile; the visit is tracked either way.
        if (post.getUser() != null) {
            presenter.loadProfileFragment(post.getUser().getUuid());
        }else{
            presenter.loadProfileFragment(LocalUserDAO.getInstance(context).getUser().getUuid());
        }
        String category = context.getResources().getString(R.string.category_profile);
        String action   = context.getResources().getString(R.string.action_visited);
        String label    = context.getResources().getString(R.string.label_from_posts_list);
        analytics.sendTrack(category, action, label);


    }

    @Override
    public void pressNewPostButton()
    {
        presenter.goToSendPostFragment();
    }

    @Override
    public PopupConfirmationPresenter getPresenter()
    {
        return presenter;
    }

    /**
     * Inner class, so it reads and writes the outer page field.
     */
    private class ListMyPostsListener extends BasicAPICallListenerImp implements ListMyPostsCall.ListMyPostsListener {

        private int requestedPage;

        public ListMyPostsListener(BasicWAMPresenter presenter, int requestedPage)
        {
            super(presenter);
            this.requestedPage = requestedPage;
        }

        @Override
        public void onMyPostsLoaded(List<Post> posts, int total)
        {
            // Goes by the page requested: page 1 replaces the list and the page after the last
            // one received is appended. Any other page was asked for before a reload and is
            // dropped.
            if (requestedPage == 1)
            {
                // Resetting to 1 makes the next scroll ask for page 2.
                page = 1;
                presenter.setPosts(posts);
            }
            else if (requestedPage == page + 1)
            {
                // Example: page 3 was received, then a pull-down's reply resets page to 1; a late
                // scroll reply for page 4 then fails 4 == 2 and is dropped.
                page = requestedPage;
                presenter.addPosts(posts);
            }
            // Runs for dropped replies too, so the progress shown by onStart is hidden either way.
            presenter.hideProgress();
        }
    }

    private class ListAllPostsListener extends BasicAPICallListenerImp implements ListAllPostsCall.ListAllPostsListener {

        private int requestedPage;

        public ListAllPostsListener(BasicWAMPresenter presenter, int requestedPage)
        {
            super(presenter);
            this.requestedPage = requestedPage;
        }

        @Override
        public void onPostsLoaded(List<Post> posts, int total)
        {
            // Same rule as the my-posts listener: page 1 replaces, the next page appends and any
            // other is dropped; total is not used.
            if (requestedPage == 1)
            {
                page = 1;
                presenter.setPosts(posts);
            }
            else if (requestedPage == page + 1)
            {
                page = requestedPage;
                presenter.addPosts(posts);
            }
            presenter.hideProgress();
        }
    }
}
