package com.teldavia.wam.ui.main.profilesetup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileSetupTest extends AppTestCase {

    /**
     * An incomplete profile goes from the login through the welcome screen, who-I-am and
     * what-I-want to main; the server then has the profile complete.
     */
    @Test
    public void firstRunSetupCompletesProfile() throws Exception {
        final ProfileSetupActivity setup = whoIAm();
        answer(setup, "Piano teacher", "A band to play with");
        MainActivity main = launch(shadowOf(setup).getNextStartedActivity(), MainActivity.class);
        assertEquals("A band to play with", LocalUserDAO.getInstance(main).getUser().getWhatIwant());
        // no hashtags yet: home offers to add them
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_view_add_hashtag).getVisibility());

        LocalUserDAO.getInstance(main).clearAll();
        assertEquals(MainActivity.class.getName(), loginAs("fb-token-dave").getComponent().getClassName());
    }

    /**
     * The tags of both texts are kept with the completed profile.
     */
    @Test
    public void setupKeepsTheTagsOfBothSteps() throws Exception {
        final ProfileSetupActivity setup = whoIAm();
        answer(setup, "#piano teacher", "A #band");
        assertEquals(new HashSet<>(Arrays.asList("band", "piano")), new HashSet<>(LocalUserDAO.getInstance(setup).getUser().getTags()));
    }

    /**
     * Writes who I am, goes on with Next, writes what I want and waits for Done to start the next
     * screen.
     */
    private static void answer(ProfileSetupActivity setup, String whoIAm, String whatIWant) throws Exception {
        text(setup).setText(whoIAm);
        setup.findViewById(R.id.btn_next).performClick();
        shadowOf(setup.getMainLooper()).idle();

        assertEquals(View.VISIBLE, setup.findViewById(R.id.btn_done).getVisibility());
        text(setup).setText(whatIWant);
        setup.findViewById(R.id.btn_done).performClick();
        waitFor(() -> shadowOf(setup).peekNextStartedActivity() != null);
    }

    /**
     * The who-I-am field: Next is off while empty, "#ba" filters the tag chips, a chip replaces
     * the typed word with "#tag ", and text is cut at 70 characters with the counter at 0.
     */
    @Test
    public void whoIAmInputFiltersChipsAndLimitsText() throws Exception {
        ProfileSetupActivity setup = whoIAm();
        EditText text = text(setup);
        RecyclerView chips = (RecyclerView) setup.findViewById(R.id.tags_list_recycler);
        TextView counter = (TextView) setup.findViewById(R.id.character_count);
        assertFalse(setup.findViewById(R.id.btn_next).isEnabled());

        text.setText("#ba");
        text.setSelection(3);
        assertEquals(1, chips.getAdapter().getItemCount());
        chips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 480, 400);
        chips.getChildAt(0).performClick();
        assertEquals("#bass ", text.getText().toString());
        assertEquals(6, text.getSelectionStart());
        assertEquals(10, chips.getAdapter().getItemCount());
        assertTrue(setup.findViewById(R.id.btn_next).isEnabled());

        text.setText(new String(new char[75]).replace('\0', 'x'));
        assertEquals(70, text.getText().length());
        assertEquals("0", counter.getText().toString());
        text.setText("   ");
        assertFalse(setup.findViewById(R.id.btn_next).isEnabled());
    }

    /**
     * Logs in as the incomplete seed profile, greets by first name and opens who-I-am with the
     * server's ten tags.
     */
    private static ProfileSetupActivity whoIAm() throws Exception {
        Intent intent = loginAs("fb-token-dave");
        final ProfileSetupActivity setup = launch(intent, ProfileSetupActivity.class);
        shadowOf(setup.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_name_welcome_screen).replace("{name}", "David"),
                ((TextView) setup.findViewById(R.id.txt_name)).getText().toString());
        setup.findViewById(R.id.btn_start).performClick();
        shadowOf(setup.getMainLooper()).idle();
        final RecyclerView chips = (RecyclerView) setup.findViewById(R.id.tags_list_recycler);
        waitFor(() -> chips.getAdapter().getItemCount() == 10);
        return setup;
    }

    private static EditText text(ProfileSetupActivity setup) {
        return (EditText) setup.findViewById(R.id.edit_text_info);
    }
}
