/*
 * Base scroll listener for paged lists: on each scroll callback it checks whether the last adapter
 * item is visible and, if so, asks the subclass to load more.
 */
package com.drarerex.frame.provider.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore()} when the last item of a linear list comes into view.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and is covered too; other layout managers
        // never trigger a load.
        if (layoutManager instanceof LinearLayoutManager) {
            int itemCount = layoutManager.getItemCount();
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // With 20 items, a last visible index of 19 triggers. An empty list never does. It
            // fires again on each further scroll callback while this holds, so onLoadMore must
            // handle repeated calls.
            if (itemCount > 0 && lastVisible >= itemCount - 1) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
