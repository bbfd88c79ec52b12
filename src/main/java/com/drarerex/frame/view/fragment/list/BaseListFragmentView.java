package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * Common operations for Recycler view only fragments.
 */

public interface BaseListFragmentView<BaseItemType> extends BaseFragmentView {

    /**
     * Called to insert an item at specified position
     */
    boolean insertItem(int index, BaseItemType item);

    /**
     * Add items to adapter.
     */
    void addItems(ArrayList<BaseItemType> items);

    /**
     * Removes and item from adapter.
     */
    boolean removeItem(BaseItemType item);

    /**
     * Called to replace all items in the adapter
     */
    void setItems(ArrayList<BaseItemType> items);

    /**
     * Called to update an item you can either update item in adapter or remove it from adapter
     */
    boolean updateItem(BaseItemType item, boolean shouldRemove);

}
