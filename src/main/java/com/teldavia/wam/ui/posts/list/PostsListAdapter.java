/*
 * Binds Post items into the rows of a RecyclerView list built on BasicViewAdapter. Each bind fills
 * in the author's avatar and name, a shortened hashtag-coloured text, location and video
 * indicators, and the date; a post without an author shows the locally stored user. The holder
 * class passed to the constructor lets subclasses supply their own holder type, which must still
 * extend ItemViewHolder because binding casts to it.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.teldavia.wam.utils.StringUtils;
import com.teldavia.wam.utils.WAMText;
import com.squareup.picasso.Picasso;

public class PostsListAdapter extends BasicViewAdapter<Post> {

    protected Context context;

    /**
     * Passes null as the initial data to the base adapter.
     */
    public PostsListAdapter(Context context, int defaultItemLayout, Class ItemViewHolderSubclass, Listener listener) {
        super(null, listener, defaultItemLayout, ItemViewHolderSubclass);
        this.context = context;
    }

    public class ItemViewHolder extends BasicViewAdapter.ItemViewHolder {
        @InjectView(R.id.posts_list_item_avatar)
        public ImageView avatar;
        @InjectView(R.id.posts_list_item_title)
        public TextView title;
        @InjectView(R.id.posts_list_item_video_icon)
        public ImageView videoIcon;
        @InjectView(R.id.posts_list_item_text)
        public TextView text;
        @InjectView(R.id.posts_list_item_location)
        public TextView location;
        @InjectView(R.id.posts_list_item_location_icon)
        public ImageView locationIcon;
        @InjectView(R.id.posts_list_item_date)
        public TextView date;

        public ItemViewHolder(View layout) {
            super(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // This cast requires the holder class given to the constructor to extend this
        // ItemViewHolder.
        final PostsListAdapter.ItemViewHolder itemViewHolder = (PostsListAdapter.ItemViewHolder) viewHolder;

        // Get current data object
        Post post = getItem(position);

        User user = post.getUser();
        if (user == null) {
            user = LocalUserDAO.getInstance(context).getUser();
        }

        Picasso.with(context).load(user.getAvatar()).fit().placeholder(R.drawable.default_avatar).transform(new CircleTransform(false)).into(itemViewHolder.avatar);
        itemViewHolder.title.setText(user.getFirstName()+" "+user.getLastName());
        itemViewHolder.text.setText(getProcessedText(post.getText()));
        // Text taps are relayed to the row view, so clicking the text behaves like clicking the
        // rest of the row.
        itemViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewHolder.view.callOnClick();
            }
        });

        // Both branches set text and visibility because holders are reused across positions. The
        // location icon becomes INVISIBLE and keeps its space, while the video icon below becomes
        // GONE.
        if(post.getGeolocationInfo()==null) {
            itemViewHolder.location.setText("");
            itemViewHolder.locationIcon.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.location.setText(StringUtils.getFormattedDistance(
                    post.getGeolocationInfo().getDistance(),
                    post.getGeolocationInfo().getName()));
            itemViewHolder.locationIcon.setVisibility(View.VISIBLE);
        }
        if (post.getYoutubeId() == null) {
            itemViewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            itemViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }

        itemViewHolder.date.setText(post.getCreatedAtFormated());
    }

    /**
     * Returns an empty spannable for null text; otherwise it shortens the text with WAMText using
     * 140 and 20, then colours the hashtags in the result via StringUtils.
     */
    private Spannable getProcessedText(String text) {

        Spannable ellipsedTextSpannable;

        if(text==null) {
            ellipsedTextSpannable = new SpannableString("");
        } else {
            WAMText wamText = new WAMText(text);
            String ellipsedText = wamText.getSubstringEllipsedByLengthConsideringUrls(140, 20);
            ellipsedTextSpannable = StringUtils.hashTagColor(context, ellipsedText);
        }
        return ellipsedTextSpannable;
    }

}
