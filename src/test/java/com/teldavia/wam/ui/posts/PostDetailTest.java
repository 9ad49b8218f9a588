/*
 * Drives the post detail screen through the UI, reaching it from a recommended card on home or
 * from a row of the all-posts tab. It then checks the intents the detail starts for video
 * playback, the author's profile and a chat. Each test taps a view and lets the main looper run so
 * the fragment transaction commits. Only after that does it look the detail up by its
 * "PostDetailFragment" tag. The picture helper polls the image loader until a drawable is set, so
 * the bitmap sizes shown by a row and by the detail can be compared.
 */
package com.teldavia.wam.ui.posts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.chat.ChatActivity;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.posts.list.SeePostsListAdapter;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PostDetailTest extends PostsTestCase {

    @Test
    public void detailFromHomePlaysVideoAndOpensAuthorsProfile() throws Exception {
        MainActivity main = home("fb-token-ben");
        final ViewPager cards = (ViewPager) main.findViewById(R.id.list_recommended_posts);
        // The pager's adapter and the card tagged 1 exist only after home's asynchronous load, so
        // the tap waits until both are present.
        waitFor(() -> cards.getAdapter() != null && cards.findViewWithTag(1) != null);
        // home shows the newest posts of others: Carla's, then Anna's with a video
        cards.findViewWithTag(1).performClick();
        // The click only records the start request; the recorded intent is handed to launch so the
        // test continues inside the posts screen.
        PostsActivity posts = launch(shadowOf(main).getNextStartedActivity(), PostsActivity.class);
        // Idling commits the pending fragment transaction; without it findFragmentByTag returns
        // null and getView throws.
        shadowOf(Looper.getMainLooper()).idle();
        View detail = posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment").getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_detail_video_frame).getVisibility());

        detail.findViewById(R.id.post_detail_video_frame).performClick();
        // Tapping the video frame must start an activity whose "video_id" extra is the id of the
        // post's video.
        assertEquals("vAnna00001", shadowOf(posts).getNextStartedActivity().getStringExtra("video_id"));

        detail.findViewById(R.id.posts_detail_avatar).performClick();
        Intent profile = shadowOf(posts).getNextStartedActivity();
        // The author's user id travels under "from_posts_activity"; starting MainActivity with
        // that intent must bring up the ProfileFragment.
        assertEquals(ANNA, profile.getStringExtra("from_posts_activity"));
        MainActivity profileHost = launch(profile, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(profileHost.getSupportFragmentManager().findFragmentByTag("ProfileFragment"));
    }

    @Test
    public void detailFromRowSendsMessageToAuthor() throws Exception {
        PostsActivity posts = openPosts("fb-token-anna");
        // position finds the post's index in the loaded list, and row scrolls to it so a holder
        // exists before its view is tapped.
        row(posts, Page.SEE_ALL_POSTS, position(posts, Page.SEE_ALL_POSTS, CARLA_POST)).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment"));
        // Sending a message is an options menu action of the activity while the detail shows, so
        // it is clicked through the shadow and not through a view.
        shadowOf(posts).clickMenuItem(R.id.send_message);
        Intent chat = shadowOf(posts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(CARLA, chat.getStringExtra("userid"));
    }

    @Test
    public void videoThumbnailOfRowAndDetailComesFromTheServer() throws Exception {
        PostsActivity posts = openPosts("fb-token-ben");
        SeePostsListAdapter.ItemViewHolder row = row(posts, Page.SEE_ALL_POSTS, position(posts, Page.SEE_ALL_POSTS, ANNA_VIDEO_POST));
        // the row resizes the server's picture to its width; the error placeholder keeps its own
        assertEquals(row.videoSnapshot.getMeasuredWidth(), picture(row.videoSnapshot).getWidth());
        row.view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = posts.getSupportFragmentManager().findFragmentByTag("PostDetailFragment").getView();
        Bitmap snapshot = picture((ImageView) detail.findViewById(R.id.post_detail_video_snapshot));
        // stubs/images/videos.png
        assertEquals(160, snapshot.getWidth());
        assertEquals(90, snapshot.getHeight());
    }

    /**
     * The picture the view shows once loaded: the loader hands pictures over on the clock.
     */
    private static Bitmap picture(final ImageView view) throws Exception {
        // Each poll advances simulated main-looper time by 200 ms so delayed loader deliveries
        // run, and ends once the view has a drawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
        // The cast expects the loader to set a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
