/*
 * Tests the new post screen, opened from the pager's floating button: its remaining-characters
 * counter, when the send button is enabled, and that a sent post closes the screen and shows first
 * in both tabs.
 */
package com.teldavia.wam.ui.posts;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendPostTest extends PostsTestCase {

    /**
     * Taps the pager's floating button and returns the new post screen.
     */
    static View newPost(PostsActivity posts) {
        // Idling commits the transaction that adds the fragment, so it can then be found by tag.
        posts.findViewById(R.id.floating_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return posts.getSupportFragmentManager().findFragmentByTag("SendPostFragment").getView();
    }

    @Test
    public void sentPostShowsOnTopOfBothLists() throws Exception {
        final PostsActivity posts = openPosts("fb-token-anna");
        View send = newPost(posts);
        TextView counter = (TextView) send.findViewById(R.id.caracter_count);
        // The counter shows 500 minus the text length; for "Who joins a #jazz jam?", 22
        // characters, it shows 478.
        assertEquals("500", counter.getText().toString());
        assertFalse(send.findViewById(R.id.btn_send_post).isEnabled());

        ((EditText) send.findViewById(R.id.edit_text)).setText("Who joins a #jazz jam?");
        assertEquals("478", counter.getText().toString());
        send.findViewById(R.id.btn_send_post).performClick();
        waitFor(() -> posts.getSupportFragmentManager().findFragmentByTag("SendPostFragment") == null);
        // The tabs held 2 own posts and 4 in all; the sent post adds one to each.
        waitFor(() -> count(posts, Page.SEE_MY_POSTS) == 3 && count(posts, Page.SEE_ALL_POSTS) == 5);
        assertEquals("Who joins a #jazz jam?", item(posts, Page.SEE_ALL_POSTS, 0).getText());
        assertEquals("Who joins a #jazz jam?", item(posts, Page.SEE_MY_POSTS, 0).getText());
    }

    @Test
    public void sendButtonOnlyForNonBlankTextUpTo500() throws Exception {
        View send = newPost(openPosts("fb-token-anna"));
        EditText text = (EditText) send.findViewById(R.id.edit_text);
        View button = send.findViewById(R.id.btn_send_post);
        TextView counter = (TextView) send.findViewById(R.id.caracter_count);
        // Replacing the 500 NUL characters gives exactly 500 'a's, counter 0 and send enabled; one
        // more gives -1 and disables it.
        String longest = new String(new char[500]).replace('\0', 'a');
        text.setText(longest);
        assertTrue(button.isEnabled());
        assertEquals("0", counter.getText().toString());
        text.setText(longest + "b");
        assertFalse(button.isEnabled());
        assertEquals("-1", counter.getText().toString());
        // Three spaces count toward the counter, 500 - 3 = 497, but blank text keeps send
        // disabled.
        text.setText("   ");
        assertFalse(button.isEnabled());
        assertEquals("497", counter.getText().toString());
        // Setting "ok" first makes clearing a real change, so the counter returns to 500.
        text.setText("ok");
        text.setText("");
        assertFalse(button.isEnabled());
        assertEquals("500", counter.getText().toString());
    }
}
