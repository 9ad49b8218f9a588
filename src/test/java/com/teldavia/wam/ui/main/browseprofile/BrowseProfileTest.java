package com.teldavia.wam.ui.main.browseprofile;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class BrowseProfileTest extends AppTestCase {

    private MainActivity main;

    /**
     * Logs in as Anna and waits for the home screen.
     */
    private View home() throws Exception {
        main = launch(loginAs("fb-token-anna"), MainActivity.class);
        waitFor(() -> fragment("HomeFragment") != null && fragment("HomeFragment").getView() != null);
        return fragment("HomeFragment").getView();
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits for the browse screen to show its first answer and returns its view.
     */
    private View browse() throws Exception {
        waitFor(() -> fragment("BrowseProfileFragment") != null && fragment("BrowseProfileFragment").getView() != null
                && users(fragment("BrowseProfileFragment").getView()) > 0);
        return fragment("BrowseProfileFragment").getView();
    }

    private static int users(View browse) {
        return ((RecyclerView) browse.findViewById(R.id.profiles_list)).getAdapter().getItemCount();
    }

    private static MultiAutoCompleteTextView field(View browse) {
        return (MultiAutoCompleteTextView) browse.findViewById(R.id.autocomplete_search_view);
    }

    /**
     * Types the text and presses the keyboard's search key.
     */
    private static void search(View browse, String text) {
        field(browse).setText(text);
        field(browse).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Restarts the replacement server with 25 more users tagged piano.
     */
    private void seedPianists() throws Exception {
        JsonObject seed = seed();
        JsonArray users = seed.getAsJsonArray("users");
        for (int i = 0; i < 25; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("uuid", String.format("d0000000-0000-4000-8000-%012d", i));
            user.addProperty("first_name", "Pianist");
            user.addProperty("last_name", String.valueOf(i));
            JsonArray tags = new JsonArray();
            tags.add(new JsonPrimitive("piano"));
            user.add("tags", tags);
            users.add(user);
        }
        restartServer(seed);
    }

    @Test
    public void searchFromTheToolbarPagesOnScrollAndOpensAProfile() throws Exception {
        seedPianists();
        Toolbar toolbar = (Toolbar) home().findViewById(R.id.toolbar_fragment_home);
        toolbar.getMenu().findItem(R.id.action_search).getActionView().performClick();
        View browse = browse();
        ListAdapter tags = field(browse).getAdapter();
        assertEquals("#bass", tags.getItem(0));

        // A finished word searches at once; Ben is the only drummer.
        field(browse).setText("#drums ");
        waitFor(() -> users(browse) == 1);
        // A new search pages on scroll again after that short page.
        search(browse, "#piano");
        waitFor(() -> users(browse) == 20);
        RecyclerView list = (RecyclerView) browse.findViewById(R.id.profiles_list);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollBy(0, 100000);
            return users(browse) == 25;
        });

        search(browse, "#drums");
        waitFor(() -> users(browse) == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        waitFor(() -> fragment("ProfileFragment") != null);
        assertNotNull(DAOHelper.getInstance(main).getUserDAO().load(BEN));
    }

    @Test
    public void tagQueryIsBuiltFromTheTypedText() throws Exception {
        home().findViewById(R.id.title_more_profiles).performClick();
        View browse = browse();

        // Hashes dropped, runs of spaces joined by one comma: Ben plays bass, Carla produces. No
        // trailing space, which would search a second time before the search key does.
        search(browse, "  #producer   #bass");
        waitFor(() -> users(browse) == 2);
        search(browse, "#nomatch");
        waitFor(() -> browse.findViewById(R.id.relative_no_users_search).getVisibility() == View.VISIBLE);
        // A picked suggestion searches the whole field.
        field(browse).setText("#electronic");
        field(browse).getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> users(browse) == 1);
        assertEquals(View.INVISIBLE, browse.findViewById(R.id.relative_no_users_search).getVisibility());
    }
}
