/*
 * Tests the social parts of the new post screen. Adding a YouTube video first asks for a channel
 * when the account has none, then appends the picked video's short link to the text. Cross-posting
 * to a Facebook page first asks for a page when none is stored, and the post must then appear in
 * that page's feed. Seeds are edited with reseed to take the stored account away, and each flow
 * then checks the server's user record and the local copy. A refused publish permission must leave
 * the screen open and idle.
 */
package com.teldavia.wam.ui.posts;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialPostTest extends PostsTestCase {

    @Test
    public void youtubeChannelAskedFirstThenPickedVideoIsAppended() throws Exception {
        // Without a stored channel, tapping add video opens the channel popup first.
        reseed(seed -> annasSocialInfo(seed).remove("youtube"));
        final PostsActivity posts = openPosts("fb-token-anna");
        View send = SendPostTest.newPost(posts);
        EditText text = (EditText) send.findViewById(R.id.edit_text);
        text.setText("Listen:");
        send.findViewById(R.id.text_add_video).performClick();
        // The channel popup is a dialog fragment tagged "dialog", confirmed with its negative
        // button.
        AlertDialog channel = dialog(posts, "dialog");
        ((EditText) channel.findViewById(R.id.edit_text_popup)).setText("annaweber");
        channel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // the picker lists the channel's videos, newest first
        waitFor(() -> videos(posts) != null && videos(posts).findViewHolderForAdapterPosition(2) != null);
        videos(posts).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> videos(posts) == null);
        // The link is added after a space and followed by one, giving "Listen:" + "
        // youtu.be/vAnna00001 ".
        assertEquals("Listen: youtu.be/vAnna00001 ", text.getText().toString());

        // a late second update from the host would put back the social info from before the popup
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server's user record and the locally stored user must agree on the same channel
        // after those updates.
        assertEquals("UCannaWeberMusic01", request("GET", "/api/users/" + ANNA, UserParamsDAO.getInstance(posts).getToken(), null)
                .getAsJsonObject().getAsJsonObject("social_info").getAsJsonObject("youtube").get("channel").getAsString());
        assertEquals("UCannaWeberMusic01", LocalUserDAO.getInstance(posts).getUser().getSocialInfo().getYoutubeChannel());
        // With a channel now stored, the tap must skip the popup and open the picker directly.
        send.findViewById(R.id.text_add_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posts.getSupportFragmentManager().findFragmentByTag("dialog"));
        waitFor(() -> videos(posts) != null);
    }

    @Test
    public void videoPickedBeforeTheNewPostScreenGoesIntoIt() throws Exception {
        PostsActivity posts = openPosts("fb-token-anna");
        // A video picked before the screen exists is kept and inserted when the screen opens,
        // which is enough text to enable send.
        posts.onYoutubeVideoSelected("vAnna00001");
        View send = SendPostTest.newPost(posts);
        assertEquals(" youtu.be/vAnna00001 ", ((EditText) send.findViewById(R.id.edit_text)).getText().toString());
        assertTrue(send.findViewById(R.id.btn_send_post).isEnabled());
    }

    /**
     * The video list of the picker, null while it is not shown.
     */
    private static RecyclerView videos(PostsActivity posts) {
        // The view is null between adding the fragment and creating it, which also counts as not
        // shown.
        Fragment picker = posts.getSupportFragmentManager().findFragmentByTag("MediaFragment_youtubeVideoPicker");
        return picker == null || picker.getView() == null ? null
                : (RecyclerView) picker.getView().findViewById(R.id.media_recylcer_view);
    }

    @Test
    public void postCrossPostedToPagePickedFirst() throws Exception {
        // Without a stored page, checking Facebook opens the page picker first.
        reseed(seed -> annasSocialInfo(seed).remove("facebook"));
        final PostsActivity posts = openPosts("fb-token-anna");
        View send = SendPostTest.newPost(posts);
        ((EditText) send.findViewById(R.id.edit_text)).setText("Tonight on stage #jazz");
        final CheckBox facebook = (CheckBox) send.findViewById(R.id.facebook_checkbox);
        facebook.performClick();
        AlertDialog pagePicker = dialog(posts, "dialog");
        final ListView pages = (ListView) pagePicker.findViewById(R.id.facebook_pages_list);
        waitFor(() -> pages.getAdapter() != null);
        // the unpublished page is left out
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals("Anna Weber Music", pages.getAdapter().getItem(0));
        pagePicker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The box becomes checked only once the picked page has been saved.
        waitFor(facebook::isChecked);
        assertEquals("101010101", request("GET", "/api/users/" + ANNA, UserParamsDAO.getInstance(posts).getToken(), null)
                .getAsJsonObject().getAsJsonObject("social_info").getAsJsonObject("facebook").get("id").getAsString());

        send.findViewById(R.id.btn_send_post).performClick();
        waitFor(() -> posts.getSupportFragmentManager().findFragmentByTag("SendPostFragment") == null);
        // Reads the page's feed from the test server's graph endpoint; its first entry must be the
        // message just sent.
        JsonArray feed = request("GET", "/graph/101010101/feed?access_token=fb-token-anna", null, null)
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals("Tonight on stage #jazz", feed.get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void cancelledPublishPermissionLeavesTheScreenWithoutProgress() throws Exception {
        final PostsActivity posts = openPosts("fb-token-anna");
        final View send = SendPostTest.newPost(posts);
        ((EditText) send.findViewById(R.id.edit_text)).setText("Tonight on stage #jazz");
        send.findViewById(R.id.facebook_checkbox).performClick();
        // the person turns down the publish permissions
        System.clearProperty("facebook.account");
        send.findViewById(R.id.btn_send_post).performClick();
        // The send button comes back enabled when sending ends without posting; then the spinner
        // must be hidden and the screen still open.
        waitFor(() -> send.findViewById(R.id.btn_send_post).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, send.findViewById(R.id.progressBar).getVisibility());
        assertNotNull(posts.getSupportFragmentManager().findFragmentByTag("SendPostFragment"));
    }
}
