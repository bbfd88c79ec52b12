// Stand-in for ChatKit's MessagesListAdapter: the messages of a chat, newest first, shown through
// the holders registered in MessageHolders, with message clicks, clicks on views inside a message,
// selection by long press and a load-more listener that MessagesList calls at the oldest message.
package com.stfalcon.chatkit.messages;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MESSAGE> items = new ArrayList<>();
    private final Set<String> selectedIds = new HashSet<>();
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();
    private final ImageLoader imageLoader;
    private final MessageHolders holders;
    private final DateFormatter.Formatter dateFormatter;
    private RecyclerView recyclerView;
    OnLoadMoreListener loadMoreListener;
    private SelectionListener selectionListener;
    private OnMessageClickListener<MESSAGE> messageClickListener;

    /**
     * Takes no sender id; ChatKit's adapter takes one to pick the outgoing side, where this stub
     * asks the message.
     */
    public MessagesListAdapter(ImageLoader imageLoader, MessageHolders holders, DateFormatter.Formatter dateFormatter) {
        this.imageLoader = imageLoader;
        this.holders = holders;
        this.dateFormatter = dateFormatter;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        // No date header is inserted, unlike ChatKit, which adds one when a message starts a new
        // day.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> added = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(added);
        }
        items.addAll(added);
        notifyItemRangeInserted(items.size() - added.size(), added.size());
    }

    public boolean update(MESSAGE message) {
        int position = indexOf(message.getId());
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        }
        return position >= 0;
    }

    public void deleteById(String id) {
        int position = indexOf(id);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<MESSAGE> getSelectedMessages() {
        List<MESSAGE> selected = new ArrayList<>();
        for (MESSAGE message : items) {
            if (selectedIds.contains(message.getId())) {
                selected.add(message);
            }
        }
        return selected;
    }

    public void unselectAllItems() {
        selectedIds.clear();
        notifyDataSetChanged();
        // Calls the selection listener unchecked; ChatKit skips the call when no listener is set.
        selectionListener.onSelectionChanged(0);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        this.messageClickListener = listener;
    }

    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.put(viewId, listener);
    }

    private int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void toggleSelection(MESSAGE message) {
        if (!selectedIds.remove(message.getId())) {
            selectedIds.add(message.getId());
        }
        notifyItemChanged(items.indexOf(message));
        selectionListener.onSelectionChanged(selectedIds.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Two view types a content type: incoming and outgoing; -1 for a message no type takes. */
    @Override
    public int getItemViewType(int position) {
        MESSAGE message = items.get(position);
        int contentType = holders.contentTypeOf(message);
        return contentType < 0 ? -1 : contentType * 2 + (message.isOutgoing() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        MessageHolders.ContentType contentType = holders.contentTypes.get(viewType / 2);
        int side = viewType % 2;
        View view = LayoutInflater.from(parent.getContext()).inflate(contentType.layouts[side], parent, false);
        RecyclerView.ViewHolder holder;
        try {
            holder = (RecyclerView.ViewHolder) contentType.holders[side].getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.setOnClickListener(v -> {
            MESSAGE message = items.get(holder.getBindingAdapterPosition());
            if (!selectedIds.isEmpty()) {
                toggleSelection(message);
            } else if (messageClickListener != null) {
                messageClickListener.onMessageClick(message);
            }
        });
        view.setOnLongClickListener(v -> {
            if (selectionListener != null) {
                toggleSelection(items.get(holder.getBindingAdapterPosition()));
            }
            return selectionListener != null;
        });
        for (int i = 0; i < viewClickListeners.size(); i++) {
            View target = view.findViewById(viewClickListeners.keyAt(i));
            OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            if (target != null) {
                target.setOnClickListener(v -> listener.onMessageViewClick(v, items.get(holder.getBindingAdapterPosition())));
            }
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setSelected(selectedIds.contains(items.get(position).getId()));
        if (holder instanceof MessageHolders.BaseMessageViewHolder) {
            MessageHolders.BaseMessageViewHolder<MESSAGE> messageHolder = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
            messageHolder.imageLoader = imageLoader;
            messageHolder.dateFormatter = dateFormatter;
            messageHolder.onBind(items.get(position));
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }
}
