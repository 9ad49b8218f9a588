package com.teldavia.wam.ui.chat;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.Message;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.browseprofile.BrowseProfileFragment;
import com.teldavia.wam.ui.main.profile.ProfileFragment;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatListTest extends ChatTestCase {

    @Test
    public void homeChatIconListsServerConversationsAndResetsBadge() throws Exception {
        final MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        NotificationsParamsDAO.getInstance(main).setNumberOfMessagesNotifications(3);
        waitFor(() -> ((Toolbar) main.findViewById(R.id.toolbar_fragment_home)).getMenu()
                .findItem(R.id.message_chat) != null);
        ((Toolbar) main.findViewById(R.id.toolbar_fragment_home)).getMenu().findItem(R.id.message_chat)
                .getActionView().performClick();
        ChatActivity chat = launch(shadowOf(main).getNextStartedActivity(), ChatActivity.class);

        View row = row(list(chat, 1), 0);
        assertEquals("Ben Schulz", text(row, R.id.name));
        assertEquals("Sure, Thursday works.", text(row, R.id.last_message));
        // Unviewed, and the last message is Ben's: marked.
        assertEquals(chat.getResources().getColor(R.color.background_yellow),
                ((ColorDrawable) row.findViewById(R.id.view_list_messages).getBackground()).getColor());
        DAOHelper dao = DAOHelper.getInstance(chat);
        assertEquals(BEN, dao.getConversationDAO().load(1L).getUserId());
        assertEquals("Ben", dao.getUserDAO().load(BEN).getName());
        assertEquals(0, NotificationsParamsDAO.getInstance(chat).getNotificationsMessagesAmount());

        waitFor(() -> ((Toolbar) chat.findViewById(R.id.toolbar_list_chat)).getMenu().findItem(R.id.action_search) != null);
        ((Toolbar) chat.findViewById(R.id.toolbar_list_chat)).getMenu().findItem(R.id.action_search)
                .getActionView().performClick();
        waitFor(() -> shown(chat) instanceof BrowseProfileFragment);
    }

    @Test
    public void storedConversationsNewestFirstUnviewedFromOtherMarked() throws Exception {
        MainActivity main = launch(loginAs("fb-token-carla"), MainActivity.class);
        DAOHelper dao = DAOHelper.getInstance(main);
        store(dao, 7, ANNA, "Anna", false, ANNA, 3000);
        store(dao, 8, BEN, "Ben", false, CARLA, 2000);
        String dave = "a0000000-0000-4000-8000-000000000004";
        store(dao, 9, dave, "David", true, null, 1000);
        RecyclerView list = list(chat(main, null, 0), 3);

        int yellow = main.getResources().getColor(R.color.background_yellow);
        int white = main.getResources().getColor(R.color.white);
        String[] names = {"Anna", "Ben", "David"};
        int[] colors = {yellow, white, white};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(names[i] + " X", text(row, R.id.name));
            assertEquals(colors[i], ((ColorDrawable) row.findViewById(R.id.view_list_messages).getBackground()).getColor());
        }
        // A row used for Anna's marked conversation, then for David's without messages, keeps nothing of Anna's.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.last_message));
        assertEquals("", text(holder.itemView, R.id.date));
        assertEquals(white, ((ColorDrawable) holder.itemView.findViewById(R.id.view_list_messages).getBackground()).getColor());
    }

    private static void store(DAOHelper dao, long id, String uuid, String name, boolean viewed, String sender, long seconds) {
        User user = new User();
        user.setId(uuid);
        user.setName(name);
        user.setLast_name("X");
        dao.getUserDAO().insert(user);
        dao.getConversationDAO().insert(new Conversation(id, uuid, viewed, new Date(seconds * 1000)));
        if (sender == null) {
            return;
        }
        Message message = new Message();
        message.setConversationId(id);
        message.setSender(sender);
        message.setText("text");
        message.setCreatedAt(new Date(seconds * 1000));
        dao.getMessageDAO().insert(message);
    }

    @Test
    public void emptyListSearchLeadsThroughProfileToRoom() throws Exception {
        final ChatActivity chat = chat("fb-token-carla", null, 0);
        waitFor(() -> shown(chat).getView().findViewById(R.id.relative_chat).getVisibility() == View.VISIBLE);
        shown(chat).getView().findViewById(R.id.btn_search_profiles).performClick();
        waitFor(() -> shown(chat) instanceof BrowseProfileFragment
                && recycler(chat, R.id.profiles_list).getAdapter().getItemCount() > 0);
        RecyclerView users = recycler(chat, R.id.profiles_list);
        layout(users);
        users.getChildAt(0).performClick();
        waitFor(() -> shown(chat) instanceof ProfileFragment && shown(chat).getView() != null
                && !text(shown(chat).getView(), R.id.txt_name_profile).isEmpty());
        String name = text(shown(chat).getView(), R.id.txt_name_profile);
        shown(chat).getView().findViewById(R.id.chat_image).performClick();
        waitFor(() -> shown(chat) instanceof ChatRoomFragment && shown(chat).getView() != null
                && name.equals(text(row(recycler(chat, R.id.room_chat_recylcer_view), 0), R.id.header_name)));
        // Carla had no conversation: the new one the server opened is stored.
        waitFor(() -> DAOHelper.getInstance(chat).getConversationDAO().count() == 1);
        // Back on the profile, the music player shows again.
        chat.onBackPressed();
        waitFor(() -> shown(chat) instanceof ProfileFragment);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.dragView).getVisibility());
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        restartWithMore(24);
        ChatActivity chat = chat("fb-token-anna", null, 0);
        RecyclerView list = list(chat, 20);
        layout(list);
        list.scrollToPosition(19);
        layout(list);
        list(chat, 25);
        assertEquals("Ben Schulz", text(row(list, 24), R.id.name));
    }

    @Test
    public void rowTappedAfterALowerConversationMovedUpOpensItsOwnRoom() throws Exception {
        restartWithMore(5);
        final ChatActivity chat = chat("fb-token-anna", null, 0);
        RecyclerView list = list(chat, 6);
        layout(list);
        // Ben's conversation, the last row, moves to the top, and the rows above it one down
        push(chat, 1, 60, BEN, "Still on for Thursday?");
        ChatListAdapter adapter = (ChatListAdapter) list.getAdapter();
        waitFor(() -> BEN.equals(adapter.getItem(0).getUser().getUuid()));
        layout(list);
        String shownFifth = adapter.getItem(4).getUser().getUuid();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitFor(() -> shown(chat) instanceof ChatRoomFragment);
        assertEquals(shownFifth, shown(chat).getArguments().getString("uid"));
    }
}
