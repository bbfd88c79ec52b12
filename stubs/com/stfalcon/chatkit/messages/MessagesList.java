// Stand-in for ChatKit's MessagesList: a RecyclerView showing the newest message at the bottom; when
// the oldest message loaded comes into view it asks the adapter's load-more listener for more.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MessagesListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            private int page;
            private int requestedAt;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Waits for the oldest message itself to show; ChatKit asks once it is within a
                // few items of it.
                int total = adapter.getItemCount();
                // one request for each count of loaded messages: a new one once the last page arrived
                if (adapter.loadMoreListener != null && total > requestedAt
                        && layoutManager.findLastVisibleItemPosition() >= total - 1) {
                    requestedAt = total;
                    adapter.loadMoreListener.onLoadMore(++page, total);
                }
            }
        });
    }
}
