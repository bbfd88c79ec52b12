package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter interface for Base recycler fragment
 *
 */

public interface BaseListFragmentPresenter<BaseItem, BaseViewType extends
        BaseListFragmentView<BaseItem>> extends BaseFragmentPresenter<BaseViewType> {

    /**
     * Called by view to load more data
     */
    void loadMore();

    /**
     * Returns true if presenter is currently loading more items
     */
    boolean isLoadingMore();

    /**
     * Called to refresh the list
     */
    void refresh();
}
