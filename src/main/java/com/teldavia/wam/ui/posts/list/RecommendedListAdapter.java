/*
 * Posts list adapter variant that reuses the parent's binding unchanged and supplies its own
 * ItemViewHolder subclass to the parent constructor.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendedListAdapter extends PostsListAdapter {

    /**
     * Holds the same context as the parent's protected field, which this one hides.
     */
    private Context context;

    public RecommendedListAdapter(Context context, int defaultItemLayout, Listener listener) {
        super(context, defaultItemLayout, ItemViewHolder.class, listener);
        this.context = context;
    }

    public class ItemViewHolder extends PostsListAdapter.ItemViewHolder {

        public ItemViewHolder(View layout) {
            super(layout);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }

}
