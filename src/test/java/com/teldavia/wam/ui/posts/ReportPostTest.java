/*
 * Checks that reporting a post takes it out of the all-posts tab, whether reported from a row's
 * popup menu or from the detail's menu, which then closes. It also checks that the report marks
 * home for refresh and that the server no longer lists the post.
 */
package com.teldavia.wam.ui.posts;

import android.os.Looper;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportPostTest extends PostsTestCase {

    @Test
    public void reportedPostsLeaveTheList() throws Exception {
        final PostsActivity posts = openPosts("fb-token-anna");
        // The flag is cleared first so the later assertion proves the report set it.
        UserParamsDAO.getInstance(posts).shouldRefreshHome(false);
        // one from its row's popup menu
        pickFromRowMenu(posts, Page.SEE_ALL_POSTS, CARLA_POST, R.id.report_ad);
        confirm(posts);
        // The row goes away only after the server answers, so the test waits until position
        // returns -1.
        waitFor(() -> position(posts, Page.SEE_ALL_POSTS, CARLA_POST) < 0);
        assertTrue(UserParamsDAO.getInstance(posts).shouldRefreshHome());

        // the other from its detail's menu, which then closes
        row(posts, Page.SEE_ALL_POSTS, position(posts, Page.SEE_ALL_POSTS, BEN_POST)).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(posts).clickMenuItem(R.id.report_ad);
        confirm(posts);
        waitFor(() -> position(posts, Page.SEE_ALL_POSTS, BEN_POST) < 0
                && posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment") == null);
        // The tab listed four posts for this account and two were reported, leaving two.
        assertEquals(2, count(posts, Page.SEE_ALL_POSTS));
        // the server leaves both out of Anna's list from now on
        String list = request("GET", "/api/posts?includemine=true", UserParamsDAO.getInstance(posts).getToken(), null).toString();
        assertFalse(list.contains(CARLA_POST) || list.contains(BEN_POST));
    }
}
