/*
 * Tests of deleting posts from `PostsActivity`. One post is deleted from its row's popup menu and
 * another from the detail screen's menu, and one delete is refused by the server as banned.
 * `PostsTestCase` helpers such as `openPosts`, `pickFromRowMenu`, `confirm`, `position`, `row`,
 * `count`, `list` and `request` drive the screens and query the server. `banOnServer` sets the
 * banned flag by reflection inside `ReplacementServer`'s private data.
 */
package com.teldavia.wam.ui.posts;

import android.os.Looper;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.stubs.ReplacementServer;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeletePostTest extends PostsTestCase {

    @Test
    public void deletedPostsLeaveBothTabsAndFlagHome() throws Exception {
        final PostsActivity posts = openPosts("fb-token-anna");
        // The flag is cleared first, so the later assertion shows the delete itself set it.
        UserParamsDAO.getInstance(posts).shouldRefreshHome(false);
        // one from its row's popup menu
        pickFromRowMenu(posts, Page.SEE_ALL_POSTS, ANNA_POST, R.id.delete_post);
        confirm(posts);
        // A negative position means the post is gone from that tab, so both tabs are checked.
        waitFor(() -> position(posts, Page.SEE_ALL_POSTS, ANNA_POST) < 0 && position(posts, Page.SEE_MY_POSTS, ANNA_POST) < 0);
        assertTrue(UserParamsDAO.getInstance(posts).shouldRefreshHome());

        // the other from its detail's menu, which then closes
        row(posts, Page.SEE_MY_POSTS, 0).view.performClick();
        // Idling the main looper shows the detail fragment before its menu item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(posts).clickMenuItem(R.id.delete_post);
        confirm(posts);
        waitFor(() -> count(posts, Page.SEE_MY_POSTS) == 0
                && posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment") == null);
        // Only posts that are not the user's own stay in the all-posts tab.
        assertEquals(2, count(posts, Page.SEE_ALL_POSTS));
        assertEquals(View.VISIBLE, list(posts, Page.SEE_MY_POSTS).getView().findViewById(R.id.relative_posts_list).getVisibility());
        // The server's total for the user's own posts confirms both deletions there, not only in
        // the lists.
        assertEquals(0, request("GET", "/api/posts/me", UserParamsDAO.getInstance(posts).getToken(), null)
                .getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void deleteRefusedAsBannedThenOnlyToasts() throws Exception {
        final PostsActivity posts = openPosts("fb-token-ben");
        row(posts, Page.SEE_MY_POSTS, position(posts, Page.SEE_MY_POSTS, BEN_POST)).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // banned on the server after the list was loaded: the server answers 403
        banOnServer(BEN_POST);
        // Deleting is attempted after the ban, so the confirmed request gets the server's refusal
        // and a toast with `text_post_banned`.
        shadowOf(posts).clickMenuItem(R.id.delete_post);
        confirm(posts);
        String banned = posts.getString(R.string.text_post_banned);
        waitFor(() -> banned.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the detail screen stays open.
        assertNotNull(posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment"));

        // now known as banned: only a toast, no confirmation
        shadowOf(posts).clickMenuItem(R.id.delete_post);
        shadowOf(Looper.getMainLooper()).idle();
        // No confirmation fragment is shown, and the post stays in the list.
        assertEquals("Your post has been banned.\nYou cannot delete it.", ShadowToast.getTextOfLatestToast());
        assertNull(posts.getSupportFragmentManager().findFragmentByTag("confirmationFragment"));
        assertTrue(position(posts, Page.SEE_MY_POSTS, BEN_POST) >= 0);
    }

    /**
     * Marks a post banned in the replacement server's data, as its moderators would.
     */
    private void banOnServer(String uuid) throws Exception {
        // Reads the server's private `data` field, calls its private `post(String)` lookup and
        // sets `banned` on the returned object. `setAccessible` is needed for each of them, and
        // renaming any of these members breaks this helper at run time.
        Field dataField = ReplacementServer.class.getDeclaredField("data");
        dataField.setAccessible(true);
        Object data = dataField.get(server);
        Method postByUuid = data.getClass().getDeclaredMethod("post", String.class);
        postByUuid.setAccessible(true);
        Object post = postByUuid.invoke(data, uuid);
        Field banned = post.getClass().getDeclaredField("banned");
        banned.setAccessible(true);
        banned.setBoolean(post, true);
    }
}
