/*
 * Robolectric tests that drive the chat screen the way the main screen opens it, either as the
 * conversation list or straight into the room with Ben, against the seeded server. Each test waits
 * on room or list until the adapter reaches an exact row count, and that count always includes the
 * room's header row. The tests then bind single rows to read their text, and check the local DAOs
 * for what was stored or deleted. Pushes, sends and the ignore menu are fired on the live activity
 * and checked the same way.
 */
package com.teldavia.wam.ui.chat;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.MessageDao;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomTest extends ChatTestCase {

    /**
     * Opens Ben's room from Anna's conversation list.
     */
    static ChatActivity roomFromList(MainActivity main) throws Exception {
        // The list has a single row for Anna, Ben's conversation, and opening it gives four rows:
        // the header plus three messages.
        ChatActivity chat = chat(main, null, 0);
        RecyclerView list = list(chat, 1);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would return null.
        layout(list);
        list.getChildAt(0).performClick();
        room(chat, 4);
        return chat;
    }

    @Test
    public void rowOpensRoomOldestFirstWithHeaderToProfile() throws Exception {
        // Row 0 is the header, and the messages follow oldest first. Opening the room also marks
        // conversation 1 as viewed.
        final ChatActivity chat = roomFromList(launch(loginAs("fb-token-anna"), MainActivity.class));
        RecyclerView room = room(chat, 4);
        assertEquals("Ben Schulz", text(row(room, 0), R.id.header_name));
        assertEquals("Hi Anna, loved your last gig!", text(row(room, 1), R.id.message_text));
        assertEquals("Sure, Thursday works.", text(row(room, 3), R.id.message_text));
        assertTrue(DAOHelper.getInstance(chat).getConversationDAO().load(1L).getViewed());

        row(room, 0).findViewById(R.id.header_profile_button).performClick();
        waitFor(() -> shown(chat) instanceof ProfileFragment);
    }

    @Test
    public void userIdExtraLoadsUserAndConversationFromServer() throws Exception {
        // Starting with a user id fetches Ben and the conversation, and stores both together with
        // its three messages.
        ChatActivity chat = chat("fb-token-anna", BEN, -4);
        RecyclerView room = room(chat, 4);
        assertEquals("Ben Schulz", text(row(room, 0), R.id.header_name));
        assertEquals("Schulz", DAOHelper.getInstance(chat).getUserDAO().load(BEN).getLast_name());
        assertEquals(BEN, DAOHelper.getInstance(chat).getConversationDAO().load(1L).getUserId());
        assertEquals(3, DAOHelper.getInstance(chat).getMessageDAO().queryBuilder()
                .where(MessageDao.Properties.ConversationId.eq(1L)).count());
    }

    @Test
    public void scrollingToTheTopLoadsOlderMessages() throws Exception {
        // This adds 24 older messages, "Old 0" to "Old 23", before Ben's three. The first page
        // holds 20 messages, which are Old 7 to Old 23 (17) plus the 3 newest, so the room shows
        // 21 rows.
        restartWithMore(24);
        ChatActivity chat = chat("fb-token-anna", BEN, -4);
        RecyclerView room = room(chat, 21);
        assertEquals("Old 7", text(row(room, 1), R.id.message_text));
        // The first layout creates the child views to scroll. The second layout runs the scroll at
        // position 0, which loads the rest: 1 + 24 + 3 = 28 rows.
        layout(room);
        room.scrollToPosition(0);
        layout(room);
        room = room(chat, 28);
        assertEquals("Old 0", text(row(room, 1), R.id.message_text));
        assertEquals("Old 7", text(row(room, 8), R.id.message_text));
        assertEquals("Sure, Thursday works.", text(row(room, 27), R.id.message_text));
    }

    @Test
    public void sendButtonOnlyForText() throws Exception {
        ChatActivity chat = chat("fb-token-anna", BEN, -4);
        room(chat, 4);
        EditText input = (EditText) shown(chat).getView().findViewById(R.id.inputMsg);
        View send = shown(chat).getView().findViewById(R.id.send_button);
        assertFalse(send.isEnabled());
        // A lone space counts as text, so the button stays enabled until the field is empty.
        input.setText(" ");
        assertTrue(send.isEnabled());
        input.setText("");
        assertFalse(send.isEnabled());
    }

    @Test
    public void sentMessageIsStoredAndShown() throws Exception {
        ChatActivity chat = chat("fb-token-anna", BEN, -4);
        room(chat, 4);
        EditText input = (EditText) shown(chat).getView().findViewById(R.id.inputMsg);
        // The trailing space is trimmed before the text is shown and stored, and the field is
        // cleared afterwards.
        input.setText("See you Thursday ");
        shown(chat).getView().findViewById(R.id.send_button).performClick();

        RecyclerView room = room(chat, 5);
        assertEquals("See you Thursday", text(row(room, 4), R.id.message_text));
        assertEquals("", input.getText().toString());
        assertEquals(ANNA, DAOHelper.getInstance(chat).getMessageDAO().queryBuilder()
                .where(MessageDao.Properties.Text.eq("See you Thursday")).unique().getSender());
    }

    @Test
    public void pushedMessagesMoveConversationUpAndShowInOpenRoom() throws Exception {
        final ChatActivity chat = chat("fb-token-anna", null, 0);
        list(chat, 1);
        // A push for an unknown conversation, 50, adds it to the list at the top.
        push(chat, 50, 60, CARLA, "Hola Anna");
        assertEquals("Carla Ruiz", text(row(list(chat, 2), 0), R.id.name));
        // A push to conversation 1 moves Ben back to row 0 and updates his last message.
        push(chat, 1, 61, BEN, "Bring sticks?");
        RecyclerView list = list(chat, 2);
        assertEquals("Ben Schulz", text(row(list, 0), R.id.name));
        assertEquals("Bring sticks?", text(row(list, 0), R.id.last_message));

        layout(list);
        list.getChildAt(0).performClick();
        room(chat, 4);
        // While the room is open, a push to its conversation is appended as a fifth row.
        push(chat, 1, 62, BEN, "Or brushes?");
        assertEquals("Or brushes?", text(row(room(chat, 5), 4), R.id.message_text));
    }

    @Test
    public void ignoringFromRoomMenuRemovesConversationAndClosesRoom() throws Exception {
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        final ChatActivity chat = roomFromList(main);
        shadowOf(chat).clickMenuItem(R.id.ignore_user);
        // The confirmation dialog only exists after the main looper runs. Its negative button
        // confirms the ignore.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(chat::isFinishing);

        assertEquals(ChatActivity.RESULT_OK_FROM_CHAT_LIST, shadowOf(chat).getResultCode());
        DAOHelper dao = DAOHelper.getInstance(chat);
        assertNull(dao.getConversationDAO().load(1L));
        assertNull(dao.getUserDAO().load(BEN));
        // The main screen opens the list again, without the ignored user.
        shadowOf(main).receiveResult(chat.getIntent(), shadowOf(chat).getResultCode(), null);
        final ChatActivity again = launch(shadowOf(main).getNextStartedActivity(), ChatActivity.class);
        waitFor(() -> shown(again).getView().findViewById(R.id.relative_chat).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ignorePopupClosesWhenTheScreenTurns() throws Exception {
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        main.onPressChatIcon(BEN, -4);
        // A controller is built here instead of using launch, so that the activity can be
        // recreated later.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        room(controller.get(), 4);
        shadowOf(controller.get()).clickMenuItem(R.id.ignore_user);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The rotation happens while the ignore popup is still showing. After the recreate, no
        // fragment is left under its tag.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("confirmationFragment"));
    }
}
