/*
 * Binds a user row for the notification lists. On top of the base list binding, it labels each
 * item with how long ago the user visited. When built for visitors, it also tints rows the user
 * has not yet viewed. The visitors flag is fixed at construction, and both notification fragments
 * create one that differs only in that flag.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.UsersListAdapter;

public class NotificationCvAdapter extends UsersListAdapter{

    private Context context;
    private boolean listVisitors;

    NotificationCvAdapter(Context context, BasicViewAdapter.Listener listener, boolean visitors) {
        super(context, listener);
        this.context = context;
        this.listVisitors = visitors;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        User user = getItem(position);
        // The cast assumes every holder the base adapter creates is an ItemViewHolder.
        UsersListAdapter.ItemViewHolder viewHolder = (UsersListAdapter.ItemViewHolder) holder;
        long now = System.currentTimeMillis();
        // visitedAt is in seconds, so multiplying by 1000 gives the milliseconds DateUtils
        // expects; for example, a visit exactly two hours before now reads "2 HOURS AGO" after
        // uppercasing. A minimum resolution of 0 lets spans under a minute show.
        String timeSinceVisited = DateUtils.getRelativeTimeSpanString(user.getVisitedAt() * 1000L, now, 0L).toString();
        viewHolder.imageLabel.setText(timeSinceVisited.toUpperCase());
        viewHolder.imageLabel.setVisibility(View.VISIBLE);
        if (listVisitors && !user.isViewed()) {
            viewHolder.linearList.setBackgroundColor(ContextCompat.getColor(context, R.color.background_no_viewed));
        } else {
            // White is set explicitly because a recycled holder could otherwise keep the tint from
            // an earlier unviewed row.
            viewHolder.linearList.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
