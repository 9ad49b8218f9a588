/*
 * Adapter that fills users list rows with a user's avatar, name, distance and two free-text
 * fields. Hashtags in those text fields are coloured and bolded. The base adapter starts with no
 * items, inflates users_list_item and creates ItemViewHolder instances, whose views are bound by
 * the generated injector. onBindViewHolder lets the base bind first, then sets every view
 * explicitly. Rows are recycled, so any visibility that is not reset carries over from the
 * previous user.
 */
package com.teldavia.wam.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsersListAdapter extends BasicViewAdapter<User> {

    /**
     * Used for colours, the Picasso instance and resources while binding.
     */
    private final Context context;

    public UsersListAdapter(Context context, BasicViewAdapter.Listener listener) {
        super(
                null,
                listener,
                R.layout.users_list_item,
                ItemViewHolder.class
        );
        // Returns 0 only when the uuids match and -1 otherwise, so it can tell duplicates apart
        // but does not order users.
        setHasUniqueItems(new ItemsComparator<User>() {
            @Override
            public int compareItems(User item1, User item2) {
                return (item1.getUuid().equals(item2.getUuid())?0:-1);
            }
        });
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        // The white card background is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemViewHolder.cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // Building views
        User user = items.get(position);

        // Fits the avatar to the ImageView and shows the default square avatar while the image
        // loads.
        Picasso.with(context).load(user.getAvatar()).fit().placeholder(R.drawable.default_avatar_square).into(itemViewHolder.avatar);
        // If either name is null, string concatenation prints it as the word null.
        itemViewHolder.title.setText(user.getFirstName()+" "+user.getLastName());
        itemViewHolder.distance.setText(StringUtils.getFormattedDistance(user.getGeolocationDistance(), user.getGeolocationName()));
        // The distance is hidden only when both the distance and the place name are null. Below
        // KitKat its visibility is left unchanged in that case.
        if(user.getGeolocationDistance() == null && user.getGeolocationName() == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                itemViewHolder.distance.setVisibility(View.GONE);
            }
        }else{
            itemViewHolder.distance.setVisibility(View.VISIBLE);
        }
        // Plain text is set first and then replaced by the hashtag-coloured version when the value
        // is non-null.
        itemViewHolder.whoIam.setText(user.getWhoIam());
        itemViewHolder.whatIwant.setText(user.getWhatIwant());

        // A null value hides the view: GONE on KitKat and later, INVISIBLE (still taking space) on
        // older versions. The else branch makes the view visible again for recycled rows.
        if(user.getWhoIam()==null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                itemViewHolder.whoIam.setVisibility(View.GONE);
            }else{
                itemViewHolder.whoIam.setVisibility(View.INVISIBLE);
            }
        }else{
            itemViewHolder.whoIam.setText(colorizeTags(user.getWhoIam(), ContextCompat.getColor(context, R.color.orange_wam)));
            itemViewHolder.whoIam.setVisibility(View.VISIBLE);
        }

        // Same null handling as whoIam, applied to the what-I-want text.
        if(user.getWhatIwant()==null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                itemViewHolder.whatIwant.setVisibility(View.GONE);
            }else{
                itemViewHolder.whatIwant.setVisibility(View.INVISIBLE);
            }
        }else{
            itemViewHolder.whatIwant.setText(colorizeTags(user.getWhatIwant(), ContextCompat.getColor(context, R.color.orange_wam)));
            itemViewHolder.whatIwant.setVisibility(View.VISIBLE);
        }

    }

    // Highlights #hashtags in the given text with the color and bold style
    private Spannable colorizeTags(String input, @ColorInt int color){
        // Spans are applied to a copy of the input, so the original string stays plain.
        Spannable wordtoSpan = new SpannableString(input);
        Pattern p = Pattern.compile("\\#\\S+");
        Matcher m = p.matcher(input);

        while (m.find()) {
            // Each match gets its own colour span and bold span. EXCLUSIVE_EXCLUSIVE stops text
            // inserted at either edge from joining the span.
            wordtoSpan.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return wordtoSpan;
    }

    /**
     * Non-static inner holder. Its fields are public because the generated injector assigns them
     * directly.
     */
    public class ItemViewHolder extends BasicViewAdapter.ItemViewHolder{

        @InjectView(R.id.suggested_item) public CardView cardView;
        @InjectView(R.id.linear_user_list) public LinearLayout linearList;
        @InjectView(R.id.suggested_image_item) public ImageView avatar;
        @InjectView(R.id.users_list_item_image_label) public TextView imageLabel;
        @InjectView(R.id.suggested_title_item) public TextView title;
        @InjectView(R.id.suggested_distance_item) public TextView distance;
        @InjectView(R.id.suggested_who_i_am_item) public TextView whoIam;
        @InjectView(R.id.suggested_what_i_want_item) public TextView whatIwant;

        public ItemViewHolder(View v) {
            super(v);
        }
    }

}
