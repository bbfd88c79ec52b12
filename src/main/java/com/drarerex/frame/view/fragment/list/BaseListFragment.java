package com.drarerex.frame.view.fragment.list;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.AnimRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Base class for all fragments that implements recyclerview functionality. Contains a abstract
 * adapter.
 */

public abstract class BaseListFragment<BaseItemType, ListRecycler extends RecyclerView,
        ListAdapter extends BaseRecyclerAdapter<BaseItemType, ?>, BaseListViewType extends
        BaseListFragmentView<BaseItemType>, BaseListPresenterType extends
        BaseListFragmentPresenter<BaseItemType, BaseListViewType>> extends BaseFragment<BaseListViewType,
        BaseListPresenterType> implements BaseListFragmentView<BaseItemType> {

    protected ListRecycler recyclerView;
    protected ListAdapter adapter;

    /**
     * EndlessScrollListener that invokes loadMore method in presenter when user scrolls to bottom
     * of the list
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener() {
        // Skips the request while the presenter reports loading. The presenter also stays in that
        // state once the source runs out, so this stops further paging.
        @Override
        public void onLoadMore() {
            // load more items
            if (!presenter.isLoadingMore()) {
                presenter.loadMore();
            }
        }
    };

    /**
     * Called to reschedule layout animation
     */
    private synchronized void scheduleLayoutAnimation() {
        //check if fragment has layout animation resource
        if (getLayoutAnimationRes() != -1 && recyclerView != null) {
            //reschedule layout animation only if there is no exception
            try {
                // Runs only when a layout animation resource was given, the same check wrapView
                // uses before it sets the animation. A failure is logged, not thrown.
                recyclerView.scheduleLayoutAnimation();
            } catch (Exception e) {
                Logger.e(className, "scheduleLayoutAnimation: ", e);
            }
        }
    }

    /**
     * Returns layoutAnimation resource id
     */
    @AnimRes
    protected int getLayoutAnimationRes() {
        // -1 means no layout animation. Both wrapView and scheduleLayoutAnimation treat it that
        // way.
        return -1;
    }

    /**
     * Return true if list is to be displayed from bottom to top, false otherwise.
     */
    protected boolean isReverseLayout() {
        return false;
    }

    /**
     * Called to create {@link RecyclerView.LayoutManager} for recycler view.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the same getOrientation value as the default divider decoration, so the two stay
        // aligned.
        return new LinearLayoutManager(getBaseActivity(), getOrientation(), isReverseLayout());
    }

    /**
     * Return true if should scroll to top position on updating list, false otherwise
     */
    protected boolean shouldScrollToTopOnUpdate() {
        return false;
    }

    /**
     * Scrolls list to top position.
     */
    protected void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            // Scrolls as far as possible toward the start on both axes. -Integer.MAX_VALUE is
            // -2147483647 and negates without overflow.
            recyclerView.scrollBy(-Integer.MAX_VALUE, -Integer.MAX_VALUE);
        }
    }

    /**
     * Called to insert an item at specified position.
     */
    @Override
    public boolean insertItem(int index, BaseItemType item) {

        // The adapter decides whether the index is accepted. Any exception it throws is logged and
        // reported as false.
        try {
            // insert and check if item is inserted
            boolean isItemInserted = adapter.insertItem(item, index);

            // if item is inserted
            if (isItemInserted) {
                //show content if list contain more than one item. else show no data
                if (adapter.getItemCount() > 0) {
                    showContent();
                } else {
                    showNoData();
                }
            }

            return isItemInserted;
        } catch (Exception e) {
            Logger.e(className, "insertItem: ", e);
            return false;
        }

    }

    @Override
    public synchronized void addItems(ArrayList<BaseItemType> items) {
        // Appends at the end without scheduling the layout animation.
        appendItems(items, false);
    }

    /**
     * Notifies adapter to update it's views
     */
    public void notifyAdapter() {
        try {
            if (adapter != null) {
                adapter.notifyDataChanged();
            }
        } catch (Exception e) {
            Logger.e(className, "notifyAdapter: ", e);
        }

    }

    @Override
    protected View wrapView(View v) {
        // call to create recycler view
        recyclerView = createRecyclerView();

        //check if recycleView is null
        if (recyclerView != null) {
            //setup recyclerView with layout manager & itemAnimator
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setItemAnimator(createItemAnimator());

            //set Item decoration
            if (createItemDecoration() != null) {
                // createItemDecoration is called once for the check and again for the instance
                // added. An override must return null or non-null consistently across calls.
                recyclerView.addItemDecoration(createItemDecoration());
            }

            //set layout animation
            int layoutAnimId = getLayoutAnimationRes();
            if (layoutAnimId != -1) {
                LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        getContext(), layoutAnimId);
                recyclerView.setLayoutAnimation(layoutAnimation);
            }

            //set scroll listener
            EndlessScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }

            // If createRecyclerView returned null, nothing here runs and adapter stays null.
            // getAdapterItemCount and notifyAdapter allow for that.
            adapter = createAdapter();
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }

        return v;
    }

    @Override
    public synchronized boolean removeItem(BaseItemType item) {
        return updateItem(item, true);
    }

    public synchronized void insertItems(int position, ArrayList<BaseItemType> items, boolean
            scheduleLayoutAnimation) {

        // Whether content or no-data is shown follows the adapter count after the insert. An empty
        // batch into an empty adapter shows no-data.
        adapter.addItems(position, items);

        //show content if adapter has more than one item
        if (adapter.getItemCount() > 0) {
            showContent();
            if (scheduleLayoutAnimation) {
                scheduleLayoutAnimation();
            }
        } else {
            showNoData();
        }
    }

    public synchronized void appendItems(ArrayList<BaseItemType> items, boolean
            scheduleLayoutAnimation) {
        // Using the current count as the position appends. With 20 items, the new ones start at
        // index 20.
        insertItems(adapter.getItemCount(), items, scheduleLayoutAnimation);
    }

    /**
     * Lifecycle methods
     */
    @Override
    public void onDestroyView() {
        //release adapter
        if (adapter != null) {
            // Releases the adapter before the base teardown.
            adapter.release();
        }

        super.onDestroyView();
    }

    public synchronized void replaceItems(ArrayList<BaseItemType> items, boolean
            scheduleLayoutAnimation) {
        // replace items in adapter
        adapter.setItems(items);

        //show content or no data depending upon the list
        if (ListUtils.isNotEmpty(items)) {
            // Visibility follows the new list rather than the adapter count.
            showContent();
        } else {
            showNoData();
        }

        // Scrolling to top takes precedence, and no layout animation is scheduled in that case.
        if (shouldScrollToTopOnUpdate()) {
            scrollToTop();
        } else if (scheduleLayoutAnimation) {
            scheduleLayoutAnimation();
        }
    }

    @Override
    public synchronized void setItems(ArrayList<BaseItemType> items) {
        // Replaces all items without scheduling the layout animation.
        replaceItems(items, false);
    }

    /**
     * Returns adapter item count.
     */
    public int getAdapterItemCount() {
        // 0 when no adapter was created.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * Returns scroll listener
     */
    protected final EndlessScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Returns EndlessScrollListener to add to the list, or null for none
     */
    protected EndlessScrollListener createScrollListener() {
        // The default null attaches no paging listener. A subclass can return getScrollListener()
        // to have loadMore called when scrolling reaches the bottom.
        return null;
    }

    @Override
    public boolean updateItem(BaseItemType item, boolean shouldRemove) {

        // Locks the same monitor as the synchronized insert, append and replace methods, so
        // changes to the adapter do not interleave.
        synchronized (this) {
            boolean isItemChanged;
            try {
                //check if item:item is to be deleted or just updated
                if (shouldRemove) {
                    //delete item from adapter.
                    isItemChanged = adapter.removeItem(item);

                    //check if adapter is empty and display no data
                    if (adapter.getItemCount() < 1) {
                        // No-data is shown only when a removal empties the list. An update leaves
                        // the view state unchanged.
                        showNoData();
                    }
                } else {
                    //call adapter to update tha item
                    isItemChanged = adapter.updateItem(item);
                }

            } catch (Exception e) {
                Logger.e(className, "updateItem: ", e);
                return false;
            }

            return isItemChanged;
        }
    }

    /**
     * Abstract/lifecycle methods to be implemented by sub class
     */
    protected abstract ListRecycler createRecyclerView();

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getBaseActivity(), getOrientation());
    }

    protected int getOrientation() {
        // This value is passed to both the layout manager and the divider.
        // DividerItemDecoration.VERTICAL has the same value, 1, as LinearLayoutManager.VERTICAL.
        return DividerItemDecoration.VERTICAL;
    }

    /**
     * @return adapter instance.
     */
    protected abstract ListAdapter createAdapter();

}
