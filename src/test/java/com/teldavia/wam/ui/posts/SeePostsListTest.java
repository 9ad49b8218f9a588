/*
 * Tests the two post tabs: paging by 20 on scroll, pull-to-refresh, retrying a page whose request
 * failed, the empty state, and banned posts in the my-posts tab. It also checks that recreating
 * the activity leaves no stale fragments or listening lists. Extra posts are created through
 * request before the screen opens, and row scrolls a position into view so the list fetches more.
 */
package com.teldavia.wam.ui.posts;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.posts.list.SeePostsListAdapter;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;
import com.teldavia.wam.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeePostsListTest extends PostsTestCase {

    @Test
    public void allPostsLoadByStoredLocationPageOnScrollAndRefresh() throws Exception {
        // Twenty new posts plus the four seeded ones make 24, more than the first page of 20
        // holds.
        for (int i = 0; i < 20; i++) {
            request("POST", "/api/posts", "session-ben", "{\"text\":\"Practice log " + i + "\"}");
        }
        MainActivity main = home("fb-token-anna");
        // Madrid, stored as home stores a location fix
        UserParamsDAO.getInstance(main).storeGeolocation(40.4168f, -3.7038f);
        final PostsActivity posts = openPosts(main);
        assertEquals(20, count(posts, Page.SEE_ALL_POSTS));
        // Laying out row 19, the last of the first page, triggers the second page, which brings
        // the remaining 4 for a total of 24.
        row(posts, Page.SEE_ALL_POSTS, 19);
        waitFor(() -> count(posts, Page.SEE_ALL_POSTS) == 24);
        // Carla posted in Madrid
        assertTrue(item(posts, Page.SEE_ALL_POSTS, position(posts, Page.SEE_ALL_POSTS, CARLA_POST))
                .getGeolocationInfo().getDistance() < 5000);

        // pulling down reloads the first page, with a post written meanwhile on top
        request("POST", "/api/posts", "session-carla", "{\"text\":\"Fresh #electronic loop\"}");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list(posts, Page.SEE_ALL_POSTS).getView().findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout exposes no getter for its listener, so reflection reads the private
        // field and calls onRefresh as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Refresh reloads only the first page, so the count falls back to 20 and the newest post
        // comes first.
        waitFor(() -> count(posts, Page.SEE_ALL_POSTS) == 20
                && item(posts, Page.SEE_ALL_POSTS, 0).getText().equals("Fresh #electronic loop"));
    }

    @Test
    public void pageThatFailedIsAskedForAgain() throws Exception {
        for (int i = 0; i < 20; i++) {
            request("POST", "/api/posts", "session-ben", "{\"text\":\"Practice log " + i + "\"}");
        }
        final PostsActivity posts = openPosts("fb-token-anna");
        // the second page's request finds no server
        Constants.API_SERVER_URL = "http://127.0.0.1:1/api";
        row(posts, Page.SEE_ALL_POSTS, 19);
        // The no-internet toast shows the failure reached the list.
        waitFor(() -> posts.getString(R.string.no_internet_error).equals(ShadowToast.getTextOfLatestToast()));
        server.pointApp();
        // a report shortens the list, after which scrolling down asks for the second page again
        pickFromRowMenu(posts, Page.SEE_ALL_POSTS, item(posts, Page.SEE_ALL_POSTS, 0).getUuid(), R.id.report_ad);
        confirm(posts);
        waitFor(() -> count(posts, Page.SEE_ALL_POSTS) == 19);
        row(posts, Page.SEE_ALL_POSTS, 18);
        waitFor(() -> count(posts, Page.SEE_ALL_POSTS) > 19);
    }

    @Test
    public void listWhoseViewIsGoneNoLongerFollowsNewPosts() throws Exception {
        MainActivity main = home("fb-token-anna");
        PostsActivity rotated = openPosts(main);
        // Keeps the first activity's my-posts list; after recreate it must stay at its two posts
        // although a post is sent from the new screen.
        RecyclerView gone = (RecyclerView) list(rotated, Page.SEE_MY_POSTS).getView().findViewById(R.id.see_all_posts_list);
        rotated.recreate();
        final PostsActivity posts = openPosts(main);
        ((EditText) SendPostTest.newPost(posts).findViewById(R.id.edit_text)).setText("Who joins a #jazz jam?");
        posts.findViewById(R.id.btn_send_post).performClick();
        waitFor(() -> count(posts, Page.SEE_MY_POSTS) == 3);
        // About half a second of idling and sleeping gives any late update to the old list time to
        // arrive.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, gone.getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsMessageWhoseButtonOpensNewPost() throws Exception {
        // An empty "posts" array leaves the server with no posts at all.
        reseed(seed -> seed.add("posts", new JsonArray()));
        PostsActivity posts = openPosts("fb-token-anna");
        View list = list(posts, Page.SEE_ALL_POSTS).getView();
        // In the empty state the list is hidden and the message layout shown instead.
        assertEquals(View.GONE, list.findViewById(R.id.see_all_posts_list).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.relative_posts_list).getVisibility());
        list.findViewById(R.id.btn_new_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(posts.getSupportFragmentManager().findFragmentByTag("SendPostFragment"));
    }

    @Test
    public void myPostsTabListsOwnPostsWithBannedOnesMarked() throws Exception {
        PostsActivity posts = openPosts("fb-token-ben");
        // This account owns two posts, one of them banned.
        assertEquals(2, count(posts, Page.SEE_MY_POSTS));
        assertEquals(BEN, item(posts, Page.SEE_MY_POSTS, 0).getUser().getUuid());
        SeePostsListAdapter.ItemViewHolder banned = row(posts, Page.SEE_MY_POSTS, position(posts, Page.SEE_MY_POSTS, BEN_BANNED_POST));
        // A banned row shows its disabled layer and hides the menu icon; tapping the layer must
        // open a dialog.
        assertEquals(View.VISIBLE, banned.disabledLayer.getVisibility());
        assertEquals(View.GONE, banned.menuIcon.getVisibility());
        SeePostsListAdapter.ItemViewHolder other = row(posts, Page.SEE_MY_POSTS, position(posts, Page.SEE_MY_POSTS, BEN_POST));
        assertEquals(View.GONE, other.disabledLayer.getVisibility());
        banned.disabledLayer.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void turningTheScreenLeavesNoPagesBehind() throws Exception {
        MainActivity main = home("fb-token-anna");
        main.findViewById(R.id.title_more_posts).performClick();
        // Built through a controller so the test can call recreate on it directly.
        ActivityController<PostsActivity> controller = Robolectric.buildActivity(PostsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Every fragment still in the manager after recreation must be visible; a hidden one is a
        // page kept from before.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertTrue(fragment + " is left behind", fragment.isVisible());
        }
    }
}
