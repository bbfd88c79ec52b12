/*
 * Keeps the full item list apart from the visible one, and rebuilds the visible list whenever the
 * items or the filter text change. setItems stores a copy of the full list and then reruns the
 * current filter; filter walks the full list and passes the matching items to the base setItems,
 * which replaces mDataSet. Clicks read from mDataSet, so the listener always receives an item from
 * the filtered list.
 */
package com.drarerex.frame.provider.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that shows the items passing {@link #filter(Object, String)} for the current filter
 * text, and hands a clicked item to its listener.
 */
public abstract class BaseFilterRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private final ItemClickListener<T> itemClickListener;

    /**
     * The unfiltered copy; mDataSet holds only the subset that passes.
     */
    private List<T> allItems = new ArrayList<>();

    /**
     * Starts empty, so items set before any filter call are checked against the empty text;
     * whether they all show then depends on filter(T, String).
     */
    private String filterText = "";

    public BaseFilterRecyclerAdapter(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract VH getViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract boolean filter(T indexItem, String filterText);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = getViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(view -> {
            // The holder's position in the filtered list, which matches mDataSet and not allItems;
            // NO_POSITION while the holder is being removed or rebound, in which case the click is
            // dropped.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onItemClicked(mDataSet.get(position));
            }
        });
        return holder;
    }

    @Override
    public void setItems(ArrayList<T> items) {
        allItems = items != null ? new ArrayList<>(items) : new ArrayList<T>();
        // Reruns the current filter text so that new items stay filtered.
        filter(filterText);
    }

    /**
     * Shows the items that pass the filter for this text.
     */
    public void filter(String filterText) {
        this.filterText = filterText;
        ArrayList<T> shown = new ArrayList<>();
        for (T item : allItems) {
            if (filter(item, filterText)) {
                shown.add(item);
            }
        }
        // Must be super: this class's own setItems would replace allItems with the filtered
        // subset. The base method copies the list again and refreshes the whole view.
        super.setItems(shown);
    }
}
