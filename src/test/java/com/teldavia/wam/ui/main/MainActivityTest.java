/*
 * Robolectric tests of the main screen, run against the replacement server that the base test case
 * starts and seeds; the app is logged in through loginAs before each screen is built. launchMain
 * first empties the queue of started screens, then builds MainActivity and runs its pending
 * main-thread work, so a later getNextStartedActivity only reports what this launch started.
 * pendingCalls reads the app's static list of HTTP callbacks that are still waiting.
 * waitForAnswers compares that list with an earlier snapshot, so a test can wait until its own
 * calls have finished before it checks a toast or a started screen. Both startLogin variants build
 * LoginActivity and return the screen it goes on to, or null when it stays.
 */
package com.teldavia.wam.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.Message;
import com.teldavia.wam.networking.BasicHTTPCallback;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.stubs.ReplacementServer;
import com.teldavia.wam.ui.login.LoginActivity;
import com.teldavia.wam.ui.main.webview.WebViewFragment;
import com.teldavia.wam.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * The Robolectric application; every DAO in these tests is obtained through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Home loads suggestions, the latest waminars and posts, shows the stored badge counts and
     * hides the hashtag card of a profile with hashtags; a location fix is sent to the server.
     */
    @Test
    public void homeShowsLatestContentAndSendsLocation() throws Exception {
        // Permission and an enabled GPS provider are set up before the screen is launched, so the
        // location fix simulated at the end has somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loginAs("fb-token-anna");
        // Badge counts are stored before launch, and the toolbar is expected to show them as the
        // strings "3" and "2".
        NotificationsParamsDAO.getInstance(context).setNumberOfMessagesNotifications(3);
        NotificationsParamsDAO.getInstance(context).setNumberOfNotifications(2);
        final MainActivity main = launchMain();

        final ViewGroup firstRow = (ViewGroup) main.findViewById(R.id.home_recommended_profiles_row_0);
        final ViewPager waminars = (ViewPager) main.findViewById(R.id.list_recommended_waminars);
        final ViewPager posts = (ViewPager) main.findViewById(R.id.list_recommended_posts);
        // Suggestions, waminars and posts load on their own, so the test waits until all three
        // have arrived before it checks any of them.
        waitFor(() -> firstRow.getChildCount() > 0 && waminars.getAdapter() != null && posts.getAdapter() != null);
        assertEquals(3, waminars.getAdapter().getCount());
        assertTrue(posts.getAdapter().getCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.card_view_add_hashtag).getVisibility());

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar_fragment_home);
        TextView messages = (TextView) toolbar.getMenu().findItem(R.id.message_chat).getActionView().findViewById(R.id.hotlist_msg);
        TextView notifications = (TextView) toolbar.getMenu().findItem(R.id.notification_item).getActionView().findViewById(R.id.hotlist_hot);
        assertEquals("3", messages.getText().toString());
        assertEquals("2", notifications.getText().toString());

        Location madrid = new Location(LocationManager.GPS_PROVIDER);
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        madrid.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(madrid);
        // Polls the server's record of Anna until its geolocation name reads Madrid; the fix sent
        // is 40.4168, -3.7038.
        waitFor(() -> "Madrid".equals(get("/users/" + ANNA).getAsJsonObject("geolocation").get("name").getAsString()));
    }

    /**
     * The overflow items of the home toolbar: the web pages with their titles, the support
     * e-mail and the waminar list, whose items open their page.
     */
    @Test
    public void menuOpensPagesMailAndWaminars() throws Exception {
        loginAs("fb-token-anna");
        MainActivity main = launchMain();
        // Each web page URL is expected to carry the session token, e.g. ABOUT_WEBPAGE_URL +
        // "?token=" + the stored token.
        String token = "?token=" + UserParamsDAO.getInstance(context).getToken();
        Object[][] pages = {
                {R.id.action_about, Constants.ABOUT_WEBPAGE_URL, "About"},
                {R.id.action_imprint, Constants.IMPRINT_WEBPAGE_URL, "Imprint"},
                {R.id.action_terms, Constants.LEGAL_INFO_WEBPAGE_URL, "Terms & Conditions of use"}};
        // After each page the test goes back and idles, so the next pressMenu finds the home
        // toolbar again.
        for (Object[] page : pages) {
            pressMenu(main, (Integer) page[0]);
            assertWebPage(main, page[1] + token, (String) page[2]);
            main.onBackPressed();
            shadowOf(main.getMainLooper()).idle();
        }

        pressMenu(main, R.id.action_support);
        // The support item starts a SENDTO intent whose mailto address is checked as the
        // scheme-specific part.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@helpdesk.example", mail.getData().getSchemeSpecificPart());

        pressMenu(main, R.id.action_waminars);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.waminar_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView has no child views; getChildAt(1) is
        // the second laid-out row, expected to be the "booking-your-first-tour" waminar.
        layOut(list);
        list.getChildAt(1).findViewById(R.id.linear_waminar).performClick();
        assertWebPage(main, main.getString(R.string.wam_web_url) + "waminars/booking-your-first-tour" + token,
                "Booking your first tour");
    }

    /**
     * The waminar list asks for its next page when scrolled to the end.
     */
    @Test
    public void waminarListLoadsNextPageOnScroll() throws Exception {
        JsonObject seed = seed();
        JsonArray waminars = seed.getAsJsonArray("waminars");
        // Adds 22 copies of the first waminar, each with its own permalink and an older createdAt
        // (1400000000 - i). With the seed's 3 that makes 25: a first page of 20, then 5 more after
        // the scroll.
        for (int i = 0; i < 22; i++) {
            // Parsing the serialized text gives an independent copy, so addProperty leaves the
            // original element unchanged.
            JsonObject waminar = new JsonParser().parse(waminars.get(0).toString()).getAsJsonObject();
            waminar.addProperty("permalink", "extra-" + i);
            waminar.addProperty("createdAt", 1400000000 - i);
            waminars.add(waminar);
        }
        restartServer(seed);

        loginAs("fb-token-anna");
        MainActivity main = launchMain();
        pressMenu(main, R.id.action_waminars);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.waminar_list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        layOut(list);
        // A distance far beyond the list's height scrolls it to the end, which triggers the next
        // page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    /**
     * Log out ends the session on the server, clears the stored user, token and database and
     * returns to the login screen, which then stays.
     */
    @Test
    public void logOutClearsSessionAndData() throws Exception {
        loginAs("fb-token-anna");
        MainActivity main = launchMain();
        final String token = UserParamsDAO.getInstance(context).getToken();
        // A stored conversation and message make the zero counts after log out show that the
        // database was emptied.
        DAOHelper.getInstance(context).getConversationDAO().insert(new Conversation(1L, BEN, true, new Date()));
        DAOHelper.getInstance(context).getMessageDAO().insert(new Message(1L, "Hi", 1L, ANNA, new Date()));

        pressMenu(main, R.id.action_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The token saved before log out must now get a 401 from the server. The test polls
        // because the log out call runs in the background.
        waitFor(() -> status("/users/suggestions", token) == 401);
        assertFalse(LocalUserDAO.getInstance(context).userLogged());
        assertEquals("", UserParamsDAO.getInstance(context).getToken());
        assertEquals(0, DAOHelper.getInstance(context).getConversationDAO().count());
        assertEquals(0, DAOHelper.getInstance(context).getMessageDAO().count());
        // Null means a fresh login screen starts no other screen.
        assertNull(startLogin());
    }

    /**
     * A rejected session (401) returns to a login screen that stays; a banned one (487) returns
     * to the login screen with the ban popup.
     */
    @Test
    public void rejectedSessionsGoBackToLogin() throws Exception {
        loginAs("fb-token-anna");
        // The server rejects this token with 401. The second case's "session-eve" gets the ban
        // answer. afterHome returns the login intent, and startLogin(intent) checks that it stays
        // put.
        UserParamsDAO.getInstance(context).storeToken("expired-token");
        assertNull(startLogin(afterHome()));

        loginAs("fb-token-anna");
        UserParamsDAO.getInstance(context).storeToken("session-eve");
        assertNull(startLogin(afterHome()));
        assertEquals(context.getString(R.string.you_are_banned),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * 400 (the Graph stand-in rejects the path), 404 (no such path), 500 (a server failing every
     * request) and no connection (a closed port) each show their message.
     */
    @Test
    public void failedCallsShowTheirMessage() throws Exception {
        loginAs("fb-token-anna");
        // Port 0 lets the system pick a free port. The handler answers every path with 500 and no
        // body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Binding and then closing a socket yields a local port nobody listens on, which gives the
        // no-connection case.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String[][] cases = {
                {server.url() + ReplacementServer.GRAPH, context.getString(R.string.request_malformed_error)},
                {server.url() + ReplacementServer.API + "/none", context.getString(R.string.resource_error)},
                {"http://127.0.0.1:" + failing.getAddress().getPort(), context.getString(R.string.internal_error)},
                {"http://127.0.0.1:" + closed.getLocalPort(), context.getString(R.string.no_internet_error)}};
        try {
            for (final String[] failure : cases) {
                // The static base URL is swapped per case, so every call made by this launch goes
                // to the failing address.
                Constants.API_SERVER_URL = failure[0];
                // The toast and the call snapshot are reset before launch, so only this case's
                // calls and messages are counted.
                ShadowToast.reset();
                List<Object> before = pendingCalls();
                launchMain();
                // Waiting for every call of this case keeps a late answer from showing its toast
                // during the next case.
                waitForAnswers(before);
                waitFor(() -> failure[1].equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // The failing server is stopped even when an assertion inside the loop throws.
            failing.stop(0);
        }
    }

    private MainActivity launchMain() {
        dropStartedScreens();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /**
     * Starts the home screen and answers the screen it goes back to.
     */
    private Intent afterHome() throws Exception {
        final List<Object> before = pendingCalls();
        final MainActivity main = launchMain();
        // peek leaves the intent queued while the test waits; getNextStartedActivity below
        // consumes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        waitForAnswers(before);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Waits until every call started since before has its answer, so that no late answer shows
     * a message or starts a screen in the next step.
     */
    private static void waitForAnswers(List<Object> before) throws Exception {
        waitFor(() -> {
            List<Object> started = pendingCalls();
            // Calls already in the snapshot are ignored. E.g. before [a] and now [a, b] leaves
            // [b], so the wait goes on until b is answered.
            started.removeAll(before);
            return started.isEmpty();
        });
    }

    /**
     * The app's calls still waiting for an answer.
     */
    private static List<Object> pendingCalls() throws Exception {
        // The static field is read with get(null) and copied into a new list, so the app's later
        // changes to its own list don't alter the snapshot.
        Field calls = BasicHTTPCallback.class.getDeclaredField("currentHTTPCallbacks");
        calls.setAccessible(true);
        return new ArrayList<Object>((List<?>) calls.get(null));
    }

    private static void pressMenu(MainActivity main, int item) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar_fragment_home);
        // performIdentifierAction answers false when no item handled the id, which fails the test
        // at once.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        shadowOf(main.getMainLooper()).idle();
    }

    private static void assertWebPage(MainActivity main, String url, String title) {
        shadowOf(main.getMainLooper()).idle();
        // The page is found by its fragment tag; the URL is compared with the WebView's last
        // loaded URL and the title with the action bar's.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        assertTrue(page instanceof WebViewFragment && page.isAdded());
        assertEquals(url, shadowOf((WebView) page.getView().findViewById(R.id.webPage)).getLastLoadedUrl());
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private Intent startLogin(Intent intent) {
        // The intent must target the login screen before it is reused. Dialogs are reset so a
        // later getLatestDialog refers to this start only.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        dropStartedScreens();
        ShadowDialog.reset();
        return shadowOf(Robolectric.buildActivity(LoginActivity.class, intent).setup().get()).getNextStartedActivity();
    }

    private Intent startLogin() {
        return startLogin(new Intent(context, LoginActivity.class));
    }

    private static void dropStartedScreens() {
        // Each getNextStartedActivity call removes one queued intent, so the loop runs until the
        // application's queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the one under test
        }
    }

    private int status(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + ReplacementServer.API + path).openConnection();
        // The session token travels in the x-access-token header, as the app sends it.
        connection.setRequestProperty("x-access-token", token);
        return connection.getResponseCode();
    }

    private JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + ReplacementServer.API + path).openConnection();
        connection.setRequestProperty("x-access-token", UserParamsDAO.getInstance(context).getToken());
        // The body is parsed as one JSON object; for an error status HttpURLConnection throws from
        // getInputStream instead.
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream())).getAsJsonObject();
    }
}
