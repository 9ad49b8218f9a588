/*
 * Exercises the main activity's notifications screen against the replacement server: its visitors
 * and visited tabs, opening a profile from a visitor card and coming back, the empty-visitors
 * message, paging of the visited list, and intents carrying a notification extra. The helpers find
 * a tab by fragment type among the NotificationsFragment's child fragments and wait until its
 * adapter holds enough items. Before a list is tapped or scrolled, it gets a fixed 1080 by 1920
 * layout pass so its child views exist. idle drains the main looper so queued transactions and
 * callbacks run.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.chat.ChatActivity;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsFlowTest extends AppTestCase {

    @Test
    public void visitorsAndVisitedTabsOpenProfilesAndBrowse() throws Exception {
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        // A pending count of two is set first, so opening the screen can be shown to reset it to
        // zero.
        NotificationsParamsDAO.getInstance(main).setNumberOfNotifications(2);
        openNotifications(main);
        assertEquals(0, NotificationsParamsDAO.getInstance(main).getNotificationsAmount());

        // Seed: Ben and then Carla visited Anna; Anna visited Carla.
        RecyclerView visitors = list(main, NotificationVisitorsListFragment.class, 2);
        list(main, NotificationVisitedListFragment.class, 1);
        // The assertion below expects the first card to be Carla, the later of the two seeded
        // visitors.
        tap(visitors, 0);
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        assertEquals(CARLA, profile.getArguments().getString("uuid"));

        main.onBackPressed();
        idle();
        // Back on the screen, its own two tabs show again, with no new ones beside them.
        assertEquals(2, tabs(main).size());
        // The list's parent is the tab layout that also holds the search button, so the button is
        // found from there.
        View visitedTab = (View) list(main, NotificationVisitedListFragment.class, 1).getParent();
        visitedTab.findViewById(R.id.btn_search_profiles).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("BrowseProfileFragment"));
    }

    @Test
    public void emptyVisitorsShowTheirMessageAndVisitedPagesOnScroll() throws Exception {
        // Nobody visited Anna; she visited 22 users, a page of 20 and a page of 2.
        JsonObject seed = seed();
        JsonArray visits = new JsonArray();
        for (int i = 0; i < 22; i++) {
            // Each visited user is a fresh copy of the third seeded user; reparsing its JSON text
            // means the edits below never touch the original entry.
            JsonObject user = new JsonParser().parse(seed.getAsJsonArray("users").get(2).toString()).getAsJsonObject();
            // i from 0 to 21 gives suffixes 10 to 31, so each uuid ends in two digits and all stay
            // distinct; for example, i = 0 yields an id ending in 000000000010.
            user.addProperty("uuid", "f0000000-0000-4000-8000-0000000000" + (10 + i));
            // The copies drop facebook_id and session_token, so none of them shares those fields
            // with the third user.
            user.remove("facebook_id");
            user.remove("session_token");
            seed.getAsJsonArray("users").add(user);
            JsonObject visit = new JsonObject();
            visit.addProperty("visitor", ANNA);
            visit.addProperty("visited", user.get("uuid").getAsString());
            // visited_at grows with i, giving the 22 visits distinct, ordered times.
            visit.addProperty("visited_at", 1438300000 + i);
            visits.add(visit);
        }
        seed.add("visits", visits);
        restartServer(seed);

        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        openNotifications(main);
        // With zero users, the count check passes at once, so the empty message is awaited
        // separately below.
        View visitorsTab = (View) list(main, NotificationVisitorsListFragment.class, 0).getParent();
        waitFor(() -> visitorsTab.findViewById(R.id.relative_visitors_visited).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_visitors),
                ((TextView) visitorsTab.findViewById(R.id.txt_message)).getText().toString());

        // The first page of 20 is awaited. Scrolling far past the end, after a layout pass, is
        // expected to load the second page of 2, for 22 in all.
        RecyclerView visited = list(main, NotificationVisitedListFragment.class, 20);
        layOut(visited);
        visited.scrollBy(0, 100000);
        waitFor(count(visited, 22));
    }

    @Test
    public void tappedNotificationsOpenTheirScreens() throws Exception {
        Intent toMain = loginAs("fb-token-anna");
        // setup runs create, start and resume with notification 4, which the assertion ties to the
        // WaminarListFragment screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(toMain).putExtra("notification", 4)).setup();
        idle();
        FragmentManager fragments = main.get().getSupportFragmentManager();
        assertNotNull(fragments.findFragmentByTag("WaminarListFragment"));

        // A tap while the screen runs reaches it as a new intent.
        main.newIntent(new Intent(toMain).putExtra("notification", 1));
        idle();
        assertNotNull(fragments.findFragmentByTag("NotificationsFragment"));
        // Notification 3 is expected to start ChatActivity, not a fragment, so it is checked among
        // the started activities.
        main.newIntent(new Intent(toMain).putExtra("notification", 3));
        assertEquals(ChatActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the home screen's notifications item.
     */
    private static void openNotifications(MainActivity main) throws Exception {
        idle();
        shadowOf(main).clickMenuItem(R.id.notification_item);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("NotificationsFragment") != null);
    }

    /**
     * The tabs of the notifications screen.
     */
    private static List<Fragment> tabs(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("NotificationsFragment")
                .getChildFragmentManager().getFragments();
    }

    /**
     * The list of the tab of that type, once it holds at least that many users.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type, int users) throws Exception {
        RecyclerView list = null;
        // If several tabs matched, the last would win; if none matches, list stays null.
        for (Fragment fragment : tabs(main)) {
            if (type.isInstance(fragment)) {
                list = (RecyclerView) fragment.getView().findViewById(R.id.profiles_list);
            }
        }
        waitFor(count(list, users));
        return list;
    }

    private static Callable<Boolean> count(RecyclerView list, int users) {
        // Using >= lets callers wait for a minimum, so a list already holding more items also
        // passes.
        return () -> list.getAdapter().getItemCount() >= users;
    }

    private static void tap(RecyclerView list, int position) {
        layOut(list);
        // getChildAt indexes laid-out child views, which match adapter positions here because the
        // list has just been laid out at the top.
        list.getChildAt(position).performClick();
        idle();
    }

    /**
     * A layout pass on a phone-sized screen, so the list has its cards.
     */
    private static void layOut(RecyclerView list) {
        // EXACTLY fixes the list at 1080 by 1920 pixels whatever its layout params say, so the
        // layout pass creates enough cards to fill that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
