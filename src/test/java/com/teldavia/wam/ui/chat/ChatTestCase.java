package com.teldavia.wam.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.notifications.Notification;
import com.teldavia.wam.ui.main.MainActivity;

import org.json.JSONObject;


import static org.robolectric.Shadows.shadowOf;

/**
 * Chat screens as the main screen opens them, and the rows they show.
 */
abstract class ChatTestCase extends AppTestCase {

    /**
     * Starts the chat screen the main screen asks for through its own call: the conversation
     * list without a user, else the room with that user.
     */
    static ChatActivity chat(MainActivity main, String userid, int list) {
        if (userid == null) {
            main.loadChatActivity();
        } else {
            main.onPressChatIcon(userid, list);
        }
        return launch(shadowOf(main).getNextStartedActivity(), ChatActivity.class);
    }

    static ChatActivity chat(String facebookToken, String userid, int list) throws Exception {
        return chat(launch(loginAs(facebookToken), MainActivity.class), userid, list);
    }

    static Fragment shown(ChatActivity chat) {
        return chat.getSupportFragmentManager().findFragmentById(R.id.containerFrame);
    }

    /**
     * The room once it shows count rows (the header and the messages).
     */
    static RecyclerView room(final ChatActivity chat, final int count) throws Exception {
        waitFor(() -> shown(chat) instanceof ChatRoomFragment && shown(chat).getView() != null
                && recycler(chat, R.id.room_chat_recylcer_view).getAdapter().getItemCount() == count);
        return recycler(chat, R.id.room_chat_recylcer_view);
    }

    /**
     * The conversation list once it shows count rows.
     */
    static RecyclerView list(final ChatActivity chat, final int count) throws Exception {
        waitFor(() -> shown(chat) instanceof ChatListFragment && shown(chat).getView() != null
                && recycler(chat, R.id.recycler_view).getAdapter().getItemCount() == count);
        return recycler(chat, R.id.recycler_view);
    }

    static RecyclerView recycler(ChatActivity chat, int id) {
        return (RecyclerView) shown(chat).getView().findViewById(id);
    }

    /**
     * The row view at a position, bound by the recycler's adapter.
     */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A new-message push as the push service hands it over: stores the message and broadcasts it.
     */
    static void push(Context context, long conversation, long id, String sender, String text) throws Exception {
        JSONObject message = new JSONObject().put("id", id).put("text", text).put("sender", sender)
                .put("createdAt", System.currentTimeMillis() / 1000);
        Bundle extras = new Bundle();
        extras.putString("messageInfo", new JSONObject().put("conversation", conversation)
                .put("message", message).toString());
        extras.putString("sender", new JSONObject().put("first_name", "Carla").put("last_name", "Ruiz")
                .put("avatar", JSONObject.NULL).toString());
        Notification.NotificationBuilder builder = new Notification.NotificationBuilder(1, text, context);
        builder.type(Notification.NOTIFICATION_TYPE_NEW_MESSAGE);
        builder.extras(extras);
        builder.build().show();
    }

    /**
     * Restarts the server on the seed plus count users who each wrote to Anna, and count older
     * messages between Anna and Ben.
     */
    void restartWithMore(int count) throws Exception {
        JsonObject seed = seed();
        JsonObject benAnna = seed.getAsJsonArray("conversations").get(0).getAsJsonObject();
        JsonArray benMessages = new JsonArray();
        for (int i = 0; i < count; i++) {
            String uuid = String.format("f0000000-0000-4000-8000-%012d", i);
            JsonObject user = new JsonObject();
            user.addProperty("uuid", uuid);
            user.addProperty("first_name", "User" + i);
            seed.getAsJsonArray("users").add(user);
            JsonObject conversation = new JsonObject();
            conversation.add("users", new JsonParser().parse("['" + uuid + "','" + ANNA + "']"));
            conversation.add("messages", new JsonParser().parse(
                    "[{sender:'" + uuid + "',text:'Hi " + i + "',createdAt:" + (1438300000 + i) + "}]"));
            seed.getAsJsonArray("conversations").add(conversation);
            benMessages.add(new JsonParser().parse(
                    "{sender:'" + BEN + "',text:'Old " + i + "',createdAt:" + (1438000000 + i) + "}"));
        }
        benMessages.addAll(benAnna.getAsJsonArray("messages"));
        benAnna.add("messages", benMessages);
        restartServer(seed);
    }
}
