/*
 * Tests the profile screen inside the main activity against the replacement server: own and other
 * users' profiles, media lists, full-screen images, the long-description view, and the ignore and
 * report actions. Package-level static helpers wait for a tagged fragment and its view, read text
 * and visibility by view id, count a RecyclerView's items, and build a bound row straight from an
 * adapter. Reflection reads private fields of the server's data, so tests can check what the
 * server stored. Most tests open a profile through onProfileDetailFragment, then wait through
 * profile for the name to show before reading any view.
 */
package com.teldavia.wam.ui.main.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.ui.ImageDetailFragment;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.utils.Constants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /**
     * Logs in and waits for the home screen.
     */
    static MainActivity home(String facebookToken) throws Exception {
        MainActivity main = launch(loginAs(facebookToken), MainActivity.class);
        // The wait covers the view as well as the fragment, so rows and menus of the home layout
        // exist before tests look them up.
        waitFor(() -> fragment(main, "HomeFragment") != null && fragment(main, "HomeFragment").getView() != null);
        return main;
    }

    /**
     * Returns null when no fragment with that tag is added.
     */
    static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits for the shown profile to carry the name of its user and returns its view.
     */
    static View profile(MainActivity main, String name) throws Exception {
        // The name check matters because the view can exist before the server's answer fills it;
        // matching the expected name proves the right user loaded.
        waitFor(() -> fragment(main, "ProfileFragment") != null && fragment(main, "ProfileFragment").getView() != null
                && name.equals(text(fragment(main, "ProfileFragment").getView(), R.id.txt_name_profile)));
        // One more idle runs whatever is still queued on the main looper after the name arrives,
        // before the caller reads other views.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, "ProfileFragment").getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    static int count(View root, int recyclerId) {
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /**
     * The bound row of a list, as the list would show it.
     */
    @SuppressWarnings("unchecked")
    static View row(View root, int recyclerId, int position) {
        RecyclerView recycler = (RecyclerView) root.findViewById(recyclerId);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // createViewHolder and bindViewHolder build a row for any position without a layout pass,
        // so items off screen can be read; the row is never added to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so inherited fields are not
        // found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The unchecked cast lets callers assign the value to any type; a wrong type fails only
        // where the value is used, with a ClassCastException.
        return (T) field.get(owner);
    }

    /**
     * Answers the shown confirmation popup with OK.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * What the replacement server holds under the name, e.g. "users" or "visits".
     */
    <T> T serverData(String name) throws Exception {
        // Two hops: first the server's private data object, then its field of the given name.
        return field(field(server, "data"), name);
    }

    @Test
    public void ownProfileFromHomeUpButton() throws Exception {
        MainActivity main = home("fb-token-anna");
        // android.R.id.home is the toolbar's up item, which the test expects to open Anna's own
        // profile from the home screen.
        shadowOf(main).clickMenuItem(android.R.id.home);
        View view = profile(main, "Anna Weber");

        assertEquals(View.VISIBLE, visibility(view, R.id.txt_location_profile));
        assertEquals("Singer-songwriter from Berlin.", text(view, R.id.txt_description));
        assertEquals(View.VISIBLE, visibility(view, R.id.facebook_button));
        assertEquals(View.VISIBLE, visibility(view, R.id.twitter_button));
        assertEquals(View.GONE, visibility(view, R.id.instagram_button));
        // The edit button and the edit-profile menu item are expected only on one's own profile;
        // the next test expects them gone on Ben's, with an ignore item instead.
        assertEquals(View.VISIBLE, visibility(view, R.id.btn_who_i_am_edit));
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarProfile);
        assertNotNull(toolbar.getMenu().findItem(R.id.profile_menu_item_editprofile));
    }

    @Test
    public void otherProfileFromSuggestionRecordsTheVisit() throws Exception {
        MainActivity main = home("fb-token-anna");
        ViewGroup suggestions = (ViewGroup) fragment(main, "HomeFragment").getView().findViewById(R.id.home_recommended_profiles_row_0);
        // The suggestions row fills only after the server answers, so its children are awaited
        // before the first one is tapped.
        waitFor(() -> suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).performClick();
        View view = profile(main, "Ben Schulz");

        Spanned whoIAm = (Spanned) ((TextView) view.findViewById(R.id.who_i_am_txt)).getText();
        // Each hashtag of the who-I-am text is expected to carry a ForegroundColorSpan: three
        // spans here, the first covering #drums.
        ForegroundColorSpan[] tags = whoIAm.getSpans(0, whoIAm.length(), ForegroundColorSpan.class);
        assertEquals(3, tags.length);
        assertEquals("#drums", whoIAm.subSequence(whoIAm.getSpanStart(tags[0]), whoIAm.getSpanEnd(tags[0])).toString());
        assertEquals(View.GONE, visibility(view, R.id.twitter_button));
        assertEquals(View.GONE, visibility(view, R.id.btn_who_i_am_edit));
        assertEquals(View.VISIBLE, visibility(view, R.id.plus_image));
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarProfile);
        assertNotNull(toolbar.getMenu().findItem(R.id.ignore));

        view.findViewById(R.id.instagram_button).performClick();
        // The Instagram button is expected to start a view intent for Ben's link, not a screen
        // inside the app.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://instagram.com/bendrums", browser.getDataString());
        // Opening Ben's profile must have recorded a visit on the server; the last stored entry is
        // taken as that visit.
        List<Object> visits = serverData("visits");
        assertEquals(ANNA, field(visits.get(visits.size() - 1), "visitor"));
        assertEquals(BEN, field(visits.get(visits.size() - 1), "visited"));
    }

    @Test
    public void songsAndVideosOfAnotherProfile() throws Exception {
        MainActivity main = home("fb-token-ben");
        main.onProfileDetailFragment(ANNA, -4);
        View view = profile(main, "Anna Weber");
        // Two of Anna's three tracks are streamable.
        waitFor(() -> count(view, R.id.recycler_view_soundcloud) == 2 && count(view, R.id.recycler_view_youtube) == 3);

        // Binding position 0 off screen gives a real subtitle and click handler without scrolling;
        // the click is expected to start an activity carrying the video id.
        View video = row(view, R.id.recycler_view_youtube, 0);
        assertEquals("1520 views", text(video, R.id.multimedia_subtitle));
        video.performClick();
        assertEquals("vAnna00001", shadowOf(main).getNextStartedActivity().getStringExtra("video_id"));

        // Both the all-videos and the all-music lists use the MediaFragment tag, so here they are
        // told apart only by item count: 3 videos versus 2 tracks.
        view.findViewById(R.id.btn_view_all_videos).performClick();
        waitFor(() -> fragment(main, "MediaFragment") != null && fragment(main, "MediaFragment").getView() != null
                && count(fragment(main, "MediaFragment").getView(), R.id.media_recylcer_view) == 3);
        main.onBackPressed();
        // The profile view is looked up again after going back, rather than reusing view, since
        // the fragment may have rebuilt it.
        profile(main, "Anna Weber").findViewById(R.id.btn_view_all_music).performClick();
        waitFor(() -> fragment(main, "MediaFragment") != null && fragment(main, "MediaFragment").getView() != null
                && count(fragment(main, "MediaFragment").getView(), R.id.media_recylcer_view) == 2);
    }

    @Test
    public void allVideosAndSongsHideTheSpinnerWhenTheyFailToLoad() throws Exception {
        MainActivity main = home("fb-token-ben");
        main.onProfileDetailFragment(ANNA, -4);
        View view = profile(main, "Anna Weber");
        // YouTube and SoundCloud stop answering.
        Constants.YOUTUBE_API_URL = Constants.SOUNDCLOUD_API_URL = server.url() + "/down";
        view.findViewById(R.id.btn_view_all_videos).performClick();
        waitFor(() -> fragment(main, "MediaFragment") != null && fragment(main, "MediaFragment").getView() != null
                && visibility(fragment(main, "MediaFragment").getView(), R.id.progress_bar_allMedia) == View.GONE);
        main.onBackPressed();
        profile(main, "Anna Weber").findViewById(R.id.btn_view_all_music).performClick();
        waitFor(() -> fragment(main, "MediaFragment") != null && fragment(main, "MediaFragment").getView() != null
                && visibility(fragment(main, "MediaFragment").getView(), R.id.progress_bar_allMedia) == View.GONE);
    }

    @Test
    public void buttonsOfAProfileNotYetLoadedDoNothing() throws Exception {
        MainActivity main = home("fb-token-anna");
        // With the server stopped before Ben's profile opens, the profile never fills. Each button
        // below must still be visible, yet do nothing when clicked.
        server.stop();
        main.onProfileDetailFragment(BEN, -4);
        waitFor(() -> fragment(main, "ProfileFragment") != null && fragment(main, "ProfileFragment").getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment(main, "ProfileFragment").getView();
        for (int id : new int[]{R.id.avatar_profile, R.id.cover, R.id.chat_image, R.id.btn_soundcloud_edit_account, R.id.btn_youtube_edit_account}) {
            assertEquals(View.VISIBLE, visibility(view, id));
            view.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        // Nothing new opened: the top fragment is still the profile, and no activity was started.
        assertTrue(shown.get(shown.size() - 1) instanceof ProfileFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void avatarAndCoverOfAnotherUserOpenFullScreen() throws Exception {
        MainActivity main = home("fb-token-anna");
        main.onProfileDetailFragment(BEN, -4);
        View view = profile(main, "Ben Schulz");

        view.findViewById(R.id.avatar_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        Fragment image = shown.get(shown.size() - 1);
        assertTrue(image instanceof ImageDetailFragment);
        // The avatar is expected to open ImageDetailFragment with the original-size image URL
        // under the image argument.
        assertEquals(server.url() + "/api/images/avatars/ben_orig.jpg", image.getArguments().getString("image"));
        main.onBackPressed();
        view.findViewById(R.id.cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = main.getSupportFragmentManager().getFragments();
        // The cover opens the same kind of screen, told apart from the avatar by is_avatar being
        // false.
        assertFalse(shown.get(shown.size() - 1).getArguments().getBoolean("is_avatar"));
    }

    // Real text measuring, so a long text wraps and is cut.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void cutDescriptionOpensTheWholeText() throws Exception {
        // new String(new char[60]) holds 60 NUL characters. Replacing each with the 22-character
        // sentence repeats it 60 times, 1320 characters in all.
        String description = new String(new char[60]).replace("\0", "Drums and more drums. ");
        // Ben's stored profile on the server is edited before login, so the profile fetch returns
        // the long text.
        Map<String, Object> users = serverData("users");
        ((JsonObject) field(users.get(BEN), "profile")).addProperty("description", description);
        MainActivity main = home("fb-token-anna");
        main.onProfileDetailFragment(BEN, -4);
        View view = profile(main, "Ben Schulz");
        // Frames are drawn as time passes: the card is laid out and its text cut at three lines.
        waitFor(() -> {
            // Each poll moves the looper clock by 50 ms. A non-null getLayout shows the text has
            // been measured, so the card now knows whether its text was cut.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((TextView) view.findViewById(R.id.txt_description)).getLayout() != null;
        });

        // Clicking the card is expected to open DescriptionShowFragment holding the whole
        // 1320-character text.
        view.findViewById(R.id.card_description_view).performClick();
        waitFor(() -> fragment(main, "DescriptionShowFragment") != null && fragment(main, "DescriptionShowFragment").getView() != null);
        View show = fragment(main, "DescriptionShowFragment").getView();
        assertEquals(description, text(show, R.id.txt_description_show));
        Toolbar toolbar = (Toolbar) show.findViewById(R.id.toolbar_description_show);
        // The toolbar's back control is found by scanning its children for an ImageButton and
        // clicking it, which should close the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> fragment(main, "DescriptionShowFragment") == null);
        // profile is called again to wait until Ben's profile is back in view with its name.
        profile(main, "Ben Schulz");
    }

    @Test
    public void ignoreFromTheMenuRemovesTheUserAndClosesTheProfile() throws Exception {
        MainActivity main = home("fb-token-anna");
        DAOHelper dao = DAOHelper.getInstance(main);
        main.onProfileDetailFragment(BEN, -4);
        profile(main, "Ben Schulz");
        // What a chat with Ben leaves on the device.
        dao.getConversationDAO().insert(new Conversation(1L, BEN, true, new Date()));
        dao.getUserDAO().insert(new User(BEN, "Ben", "Schulz", null, null, null, null, null, null));

        shadowOf(main).clickMenuItem(R.id.ignore);
        // The idle lets the confirmation dialog opened by the ignore item show before confirm
        // answers it.
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        waitFor(() -> fragment(main, "ProfileFragment") == null);
        assertNull(dao.getUserDAO().load(BEN));
        assertEquals(0, dao.getConversationDAO().count());
        Map<String, Object> users = serverData("users");
        // Ignoring must not file a report: Anna is absent from Ben's reported set, unlike in
        // reportFromThePlusPopup.
        assertFalse(((Set<?>) field(users.get(BEN), "reported")).contains(ANNA));
        // Home was flagged, so it reloads its suggestions: Ben is no longer among them.
        waitFor(() -> fragment(main, "HomeFragment").getView() != null && ((ViewGroup) fragment(main, "HomeFragment").getView()
                .findViewById(R.id.home_recommended_profiles_row_0)).getChildCount() == 0);
    }

    @Test
    public void reportFromThePlusPopup() throws Exception {
        MainActivity main = home("fb-token-anna");
        main.onProfileDetailFragment(CARLA, -4);
        // The plus image shows only on other users' profiles; clicking it opens a PopupWindow with
        // a list of actions.
        profile(main, "Carla Ruiz").findViewById(R.id.plus_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // that list.
        ListView items = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        // Position 1 is clicked; after confirming, Anna is expected in Carla's reported set on the
        // server.
        items.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        waitFor(() -> fragment(main, "ProfileFragment") == null);
        Map<String, Object> users = serverData("users");
        assertTrue(((Set<?>) field(users.get(CARLA), "reported")).contains(ANNA));
    }
}
