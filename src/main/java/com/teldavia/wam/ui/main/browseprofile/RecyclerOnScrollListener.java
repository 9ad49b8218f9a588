package com.teldavia.wam.ui.main.browseprofile;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the user scrolls near the end of the list, once for each page that has
 * arrived. Works with GridLayoutManager too, which is a LinearLayoutManager.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True while waiting for the last requested page to arrive
    private int visibleThreshold = 5; // Items left below the last visible one when the next page is asked for
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public RecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // A shorter list means it was cleared for a new search: start counting again, and wait
        // for the first page if it is empty.
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            current_page = 1;
            loading = totalItemCount == 0;
        }
        // The requested page has arrived once the count grows.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && lastVisibleItem + visibleThreshold >= totalItemCount) {
            // End of the list has been reached, load more
            current_page++;

            onLoadMore(current_page);

            // Blocks further calls until the item count grows past its previous value.
            loading = true;
        }
    }

    /**
     * Asks for the next page. current_page is 2 for the first call, and counts up by one.
     */
    public abstract void onLoadMore(int current_page);
}
