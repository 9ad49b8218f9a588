/*
 * Tests run from `MainActivity` against the test server: editing what-I-want from the profile,
 * linking SoundCloud and YouTube accounts, and the home card that leads to the who-I-am editor.
 * Edits go through the fragment tagged "InformationInputFragment", reached with `inputScreen`.
 * Results are polled with `waitFor` on the server record and the local user, and list contents
 * with `waitForItems`.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Edits of the own profile that MainActivity hosts.
 */
public class OwnProfileEditTest extends EditProfileTestCase {

    @Test
    public void profileEditsWhatIWantAndRefreshesSongsAndVideos() throws Exception {
        final MainActivity main = openOwnProfile("fb-token-anna");
        View profile = main.getSupportFragmentManager().findFragmentByTag("ProfileFragment").getView();
        profile.findViewById(R.id.btn_what_i_want_edit).performClick();
        View input = inputScreen(main);
        // Prefilled in edit mode, counting down from what-I-want's own length.
        assertEquals("A #drums player for #jazz nights", ((TextView) input.findViewById(R.id.edit_text_info)).getText().toString());
        // The counter shows the characters left of 70. "A #drums player for #jazz nights" has 32
        // characters, and 70 − 32 = 38.
        assertEquals("38", ((TextView) input.findViewById(R.id.character_count)).getText().toString());
        ((EditText) input.findViewById(R.id.edit_text_info)).setText("A #bass player");
        input.findViewById(R.id.btn_done).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "A #bass player".equals(serverUser(main).getString("what_i_want"))
                        && "A #bass player".equals(LocalUserDAO.getInstance(main).getUser().getWhatIwant());
            }
        });
        // The profile view is read again from the container, so the lists belong to the fragment
        // shown after the input screen has closed.
        profile = main.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();

        // Linking other accounts from the profile reloads its songs and videos.
        final RecyclerView songs = (RecyclerView) profile.findViewById(R.id.recycler_view_soundcloud);
        final RecyclerView videos = (RecyclerView) profile.findViewById(R.id.recycler_view_youtube);
        // The seed accounts give 2 songs and 3 videos. After linking "carlaruiz", each list
        // reloads to one item, which proves the reload happened.
        waitForItems(songs, 2);
        waitForItems(videos, 3);
        profile.findViewById(R.id.btn_soundcloud_edit_account).performClick();
        assertNull(confirm(popup(main), "carlaruiz"));
        waitForItems(songs, 1);
        profile.findViewById(R.id.btn_youtube_edit_account).performClick();
        assertNull(confirm(popup(main), "carlaruiz"));
        waitForItems(videos, 1);
    }

    @Test
    public void homeCardOpensWhoIAmEdit() throws Exception {
        // Without hashtags in either text, home offers the card to add some.
        HttpURLConnection update = (HttpURLConnection) new URL(server.url() + "/api/users/profile/update").openConnection();
        // Posting straight to the update endpoint with Anna's session token removes all hashtags
        // before login. Asserting 200 keeps a failed setup from passing unnoticed.
        update.setRequestMethod("POST");
        update.setDoOutput(true);
        update.setRequestProperty("x-access-token", "session-anna");
        update.setRequestProperty("Content-Type", "application/json");
        update.getOutputStream().write("{\"who_i_am\":\"Singer\",\"what_i_want\":\"Gigs\"}".getBytes("UTF-8"));
        assertEquals(200, update.getResponseCode());

        // The login and launch come after the update, so home reads the changed profile.
        final MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_view_add_hashtag).getVisibility());
        main.findViewById(R.id.home_suggestTags_button).performClick();
        View input = inputScreen(main);
        assertEquals("Singer", ((TextView) input.findViewById(R.id.edit_text_info)).getText().toString());
        // "Singer" has 6 characters, so 70 − 6 = 64 are left.
        assertEquals("64", ((TextView) input.findViewById(R.id.character_count)).getText().toString());
        ((EditText) input.findViewById(R.id.edit_text_info)).setText("Singer #piano");
        input.findViewById(R.id.btn_done).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The server takes "piano" from "#piano" into `tags`, and the array is compared as
                // JSON text.
                return serverUser(main).getJSONArray("tags").toString().equals("[\"piano\"]")
                        && "Singer #piano".equals(LocalUserDAO.getInstance(main).getUser().getWhoIam());
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.card_view_add_hashtag).getVisibility());
    }

    /**
     * Polls until the adapter count equals `count` exactly. A list that passes over that number
     * and keeps changing is never caught.
     */
    private static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Waits until the input fragment exists and its view has been created, because the fragment
     * transaction runs later.
     */
    private static View inputScreen(final MainActivity main) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment input = main.getSupportFragmentManager().findFragmentByTag("InformationInputFragment");
                return input != null && input.getView() != null;
            }
        });
        return main.getSupportFragmentManager().findFragmentByTag("InformationInputFragment").getView();
    }
}
