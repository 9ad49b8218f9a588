/*
 * Base class for the posts UI tests: it logs in through AppTestCase, opens the posts screen from
 * home, and walks from the activity to the pager fragment, a tab's list fragment, its RecyclerView
 * adapter and row holders. openPosts waits until both tabs finished their first refresh, so list,
 * adapter, count, item and position can be called afterwards without null checks. Further helpers
 * drive row popup menus and dialogs, restart the test server on edited seed data, and send raw
 * HTTP calls to it. Before each test the static state of PostsNotificator is reset so no fragment
 * from an earlier test receives updates.
 */
package com.teldavia.wam.ui.posts;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.posts.list.SeePostsListAdapter;
import com.teldavia.wam.ui.posts.list.SeePostsListFragment;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment.Page;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the posts screens from home as a person would, and reads and taps what they show.
 */
public abstract class PostsTestCase extends AppTestCase {

    /**
     * Uuids of the seeded posts, matched against Post.getUuid by position to find a post in a tab.
     */
    static final String ANNA_POST = "b0000000-0000-4000-8000-000000000005";
    static final String ANNA_VIDEO_POST = "b0000000-0000-4000-8000-000000000001";
    static final String BEN_POST = "b0000000-0000-4000-8000-000000000002";
    static final String BEN_BANNED_POST = "b0000000-0000-4000-8000-000000000004";
    static final String CARLA_POST = "b0000000-0000-4000-8000-000000000003";


    /**
     * PostsNotificator keeps listeners and pending uuids in static fields, where the fragments of
     * earlier tests would stay.
     */
    @Before
    public void emptyNotificator() throws Exception {
        // Static lists are cleared in place and any other static field is set to null, so neither
        // listeners nor pending uuids carry over between tests.
        for (Field field : PostsNotificator.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // The fields may be private, so access is opened before reading or writing them.
                field.setAccessible(true);
                if (field.get(null) instanceof List) {
                    ((List<?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Changes the seed JSON in place; tests pass lambdas that add or remove keys before the server
     * restarts.
     */
    interface SeedEdit {
        void edit(JsonObject seed);
    }

    /**
     * Restarts the server on the seed data changed by edit.
     */
    protected void reseed(SeedEdit edit) throws Exception {
        // The edit must happen between fetching the seed and restarting, because restartServer
        // serves whatever the object holds at that moment.
        JsonObject seed = seed();
        edit.edit(seed);
        restartServer(seed);
    }

    /**
     * Anna's social accounts in the seed.
     */
    protected static JsonObject annasSocialInfo(JsonObject seed) {
        // Takes the first entry of the seed's "users" array, so that account must be listed first;
        // Gson returns the member itself, so removing keys from it changes the seed.
        return seed.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("social_info");
    }

    protected MainActivity home(String facebookToken) throws Exception {
        // Logs in with the given token and starts the home screen from the resulting intent.
        return launch(loginAs(facebookToken), MainActivity.class);
    }

    protected PostsActivity openPosts(String facebookToken) throws Exception {
        return openPosts(home(facebookToken));
    }

    /**
     * Taps "more posts" on home and starts the activity it asks for, once both tabs have loaded.
     */
    protected PostsActivity openPosts(MainActivity main) throws Exception {
        main.findViewById(R.id.title_more_posts).performClick();
        final PostsActivity posts = launch(shadowOf(main).getNextStartedActivity(), PostsActivity.class);
        // Tests read either tab right after this returns, so both must report loaded; loaded stays
        // false until each list fragment exists, has a view and has stopped its spinner.
        waitFor(() -> loaded(posts, Page.SEE_ALL_POSTS) && loaded(posts, Page.SEE_MY_POSTS));
        return posts;
    }

    protected static SeePostsListFragment list(PostsActivity activity, Page page) {
        // The pager is absent until its transaction commits; the loop then runs over an empty list
        // and the method returns null.
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("SeePostsPagerFragment");
        for (Fragment fragment : pager == null ? Collections.<Fragment>emptyList() : pager.getChildFragmentManager().getFragments()) {
            // The tab is matched by its "page" argument using ==, so the argument must be the same
            // Page object as the one asked for.
            if (fragment instanceof SeePostsListFragment && fragment.getArguments().get("page") == page) {
                return (SeePostsListFragment) fragment;
            }
        }
        // Callers such as adapter and row dereference this result, so they must run after
        // openPosts has waited for both tabs.
        return null;
    }

    /**
     * True once the tab's first answer has ended its refresh spinner.
     */
    private static boolean loaded(PostsActivity activity, Page page) {
        SeePostsListFragment fragment = list(activity, page);
        // The view is checked before the spinner because getView is null until the fragment has
        // created it.
        return fragment != null && fragment.getView() != null
                && !((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeContainer)).isRefreshing();
    }

    protected static SeePostsListAdapter adapter(PostsActivity activity, Page page) {
        // Both tabs use the same layout, so their RecyclerView has the id see_all_posts_list in
        // either case.
        return (SeePostsListAdapter) ((RecyclerView) list(activity, page).getView()
                .findViewById(R.id.see_all_posts_list)).getAdapter();
    }

    protected static int count(PostsActivity activity, Page page) {
        return adapter(activity, page).getItemCount();
    }

    protected static Post item(PostsActivity activity, Page page, int position) {
        return adapter(activity, page).getItem(position);
    }

    /**
     * Position of the post in the tab's list, -1 when absent.
     */
    protected static int position(PostsActivity activity, Page page, String uuid) {
        // Linear scan that re-reads count on each pass and returns the first match.
        for (int i = 0; i < count(activity, page); i++) {
            if (item(activity, page, i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The row at position, scrolled to and laid out.
     */
    protected static SeePostsListAdapter.ItemViewHolder row(PostsActivity activity, Page page, int position) throws Exception {
        final RecyclerView recycler = (RecyclerView) list(activity, page).getView().findViewById(R.id.see_all_posts_list);
        // RecyclerView creates holders only for laid-out positions, so it scrolls first and then
        // waits for the holder; scrolling to the last row is also how tests make a list ask for
        // its next page.
        recycler.scrollToPosition(position);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return (SeePostsListAdapter.ItemViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Opens the popup menu of the post's row and picks the item.
     */
    protected static void pickFromRowMenu(PostsActivity activity, Page page, String uuid, int itemId) throws Exception {
        // The menu icon opens a popup window; its content is searched for the ListView whose
        // entries are MenuItem objects.
        row(activity, page, position(activity, page, uuid)).menuIcon.performClick();
        ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every entry whose id equals itemId is clicked, with its position and that id.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, itemId);
            }
        }
    }

    private static ListView listIn(View view) {
        // Depth-first search in child order returning the first ListView found; a leaf view that
        // is not a ListView yields null because the loop condition fails at once.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * The dialog of the dialog fragment shown under tag.
     */
    protected static AlertDialog dialog(PostsActivity activity, String tag) {
        // Idling first lets the dialog fragment's show transaction commit, otherwise the lookup
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Answers the confirmation popup with OK, which the app puts on the negative button.
     */
    protected static void confirm(PostsActivity activity) {
        dialog(activity, "confirmationFragment").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * One call to the replacement server; path starts with its API prefix.
     */
    protected JsonElement request(String method, String path, String token, String body) throws Exception {
        // The URL is the server base plus path, for example "/api/posts?includemine=true"; the
        // token header is sent only when a token is given, and a JSON body only when body is
        // non-null.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("x-access-token", token);
        }
        if (body != null) {
            // Output must be enabled before getOutputStream is called, and writing a body makes
            // the request carry it.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // HttpURLConnection throws an IOException here for error status codes, so a failing call
        // ends the test; otherwise the reply is parsed as JSON.
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
    }
}
