package com.teldavia.wam.ui.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the user scrolls near the top of the list. Nothing is loaded until
 * setActive(true) has been called.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class
            .getSimpleName();

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 6; // The minimum amount of items before the first visible position before loading more.
    int visibleItemCount, totalItemCount, firstVisibleItem;

    private boolean active = false; // enables or disables loading, so onLoadMore is only called after an explicit action
    private LinearLayoutManager mLinearLayoutManager;

    private int current_page = 1;
    private int LIMIT = 20;


    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        // The first visible position is read, so loading is triggered near
        // the start of the list.
        firstVisibleItem = mLinearLayoutManager
                .findFirstVisibleItemPosition();

        if (active) {
            if (loading) {
                // Loading ends only when the count has grown and exceeds LIMIT. With 20 or fewer
                // items it stays true, and no further page is requested.
                if (totalItemCount > previousTotal) {
                    if (totalItemCount > LIMIT)
                        loading = false;

                    previousTotal = totalItemCount;
                }
            }
            if (!loading) {
                // With visibleThreshold 6, loading fires once position 6 or earlier is visible.
                if ((firstVisibleItem <= visibleThreshold)) {
                    // Start of the list has been reached, load more
                    current_page++;

                    onLoadMore();

                    // Blocks further calls until the item count grows past its previous value.
                    loading = true;
                }
            }
        }
    }

    public void setActive (Boolean active)
    {
        this.active = active;
    }

    public abstract void onLoadMore();


}
