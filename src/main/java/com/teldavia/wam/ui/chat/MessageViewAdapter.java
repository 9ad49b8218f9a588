package com.teldavia.wam.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teldavia.wam.R;
import com.teldavia.wam.model.Message;
import com.teldavia.wam.ui.widgets.CircleTransform;

import java.util.LinkedList;

/**
 * Chat room list: a header row with the other user's data at position 0, then the messages, so
 * the message at index i of the list is shown at position i + 1. The caller's list is kept, not
 * copied, so changes to it show after a notify call.
 */
public class MessageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MINE = 1;
    private static final int TYPE_OTHER = 2;

    private LinkedList<Message> messageList;
    private Activity activity;
    private ListenerButtonHeader listener;

    private String name;
    private String location;
    private String urlAvatar;
    private String whoIam;
    private String whatIwant;

    /**
     * Called when the header's profile button is pressed.
     */
    public interface ListenerButtonHeader {
        void onClickViewProfileButton();
    }

    public MessageViewAdapter(LinkedList<Message> messageList, Activity activity, ListenerButtonHeader listener) {
        this.messageList = messageList;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Data of the other user shown in the header; the caller notifies the change.
     */
    public void setUserData(String name, String location, String urlAvatar, String whoIam, String whatIwant) {
        this.name = name;
        this.location = location;
        this.urlAvatar = urlAvatar;
        this.whoIam = whoIam;
        this.whatIwant = whatIwant;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return messageList.get(position - 1).isMe() ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.message_header, parent, false));
            case TYPE_MINE:
                return new MessageViewHolder(inflater.inflate(R.layout.message_item_mine, parent, false));
            default:
                return new MessageViewHolder(inflater.inflate(R.layout.message_item_other, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.name.setText(name);
            header.location.setText(location);
            header.whoIam.setText(whoIam);
            header.whatIwant.setText(whatIwant);
            Picasso.with(activity).load(urlAvatar).placeholder(R.drawable.default_avatar)
                    .transform(new CircleTransform(false)).into(header.avatar);
            return;
        }
        MessageViewHolder row = (MessageViewHolder) holder;
        Message message = messageList.get(position - 1);
        row.text.setText(message.getMessage());
        // Relative to now, to the minute: "5 minutes ago".
        row.date.setText(DateUtils.getRelativeTimeSpanString(message.getDate().getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }

    /**
     * The header row plus one row per message.
     */
    @Override
    public int getItemCount() {
        return messageList.size() + 1;
    }

    /**
     * The id of the message at position; the header has none (RecyclerView.NO_ID).
     */
    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return RecyclerView.NO_ID;
        }
        return messageList.get(position - 1).getId();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView location;
        TextView whoIam;
        TextView whatIwant;

        HeaderViewHolder(View layout) {
            super(layout);
            avatar = (ImageView) layout.findViewById(R.id.header_avatar);
            name = (TextView) layout.findViewById(R.id.header_name);
            location = (TextView) layout.findViewById(R.id.header_location);
            whoIam = (TextView) layout.findViewById(R.id.header_who_i_am);
            whatIwant = (TextView) layout.findViewById(R.id.header_what_i_want);
            Button profileButton = (Button) layout.findViewById(R.id.header_profile_button);
            profileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickViewProfileButton();
                }
            });
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView date;

        MessageViewHolder(View layout) {
            super(layout);
            text = (TextView) layout.findViewById(R.id.message_text);
            date = (TextView) layout.findViewById(R.id.message_date);
        }
    }
}
