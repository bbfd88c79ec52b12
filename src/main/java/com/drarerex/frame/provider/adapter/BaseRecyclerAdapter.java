/*
 * Holds the items in mDataSet and pairs each list change with the matching RecyclerView
 * notification, so the view animates only the affected rows. Single-item changes find items by
 * equals; setItems and release refresh everything. Subclasses supply the holders and binding, and
 * read mDataSet directly.
 */
package com.drarerex.frame.provider.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with the list operations the list fragments use.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Protected so that subclasses can bind from it; setItems replaces the whole list object.
     */
    protected List<T> mDataSet = new ArrayList<>();

    public interface ItemClickListener<T> {
        void onItemClicked(T item);
    }

    protected View inflateHolderView(ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false: the view takes its layout params from the parent, but
        // RecyclerView attaches it itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public boolean insertItem(T item, int index) {
        // An index equal to size appends. With 3 items, index 3 is accepted and index 4 returns
        // false with no change.
        if (index < 0 || index > mDataSet.size()) {
            return false;
        }
        mDataSet.add(index, item);
        notifyItemInserted(index);
        return true;
    }

    public void addItems(int position, ArrayList<T> items) {
        // No range check here: a position outside 0..size throws from addAll.
        mDataSet.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void setItems(ArrayList<T> items) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        mDataSet = items != null ? new ArrayList<>(items) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public boolean removeItem(T item) {
        // Found by equals; only the first match is removed.
        int index = mDataSet.indexOf(item);
        if (index < 0) {
            return false;
        }
        mDataSet.remove(index);
        notifyItemRemoved(index);
        return true;
    }

    /**
     * Replaces the equal item in place.
     */
    public boolean updateItem(T item) {
        // Where equals compares something like an id, the new object takes the old one's slot, and
        // only that row is rebound.
        int index = mDataSet.indexOf(item);
        if (index < 0) {
            return false;
        }
        mDataSet.set(index, item);
        notifyItemChanged(index);
        return true;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Drops the items when the list's view goes away.
     */
    public void release() {
        // Clears in place, so the list object stays the same one that subclasses read.
        mDataSet.clear();
        notifyDataSetChanged();
    }
}
