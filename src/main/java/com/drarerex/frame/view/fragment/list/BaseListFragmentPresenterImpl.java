package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Base class for list fragment presenter
 */

public abstract class BaseListFragmentPresenterImpl<BaseItemType, BaseViewType extends
        BaseListFragmentView<BaseItemType>> extends BaseFragmentPresenterImpl<BaseViewType>
        implements BaseListFragmentPresenter<BaseItemType, BaseViewType> {

    /**
     * Holds paging work apart from other disposables, so it can be cleared alone. It is also
     * registered in the base set.
     */
    protected CompositeDisposable listDisposables;

    //number of items loaded till now
    private int loadedCount;

    //current page
    private int page;

    //true if presenter is currently loading more data
    private boolean isLoading;

    protected synchronized void addItemsToView(ArrayList<BaseItemType> list) {
        //send items to view
        view.addItems(list);
    }

    protected void addListDisposable(Disposable disposable) {
        if (listDisposables != null) {
            // Without a live set, which is the case after detachView, the disposable is logged and
            // not kept.
            listDisposables.add(disposable);
        } else {
            Logger.e(className, "addListDisposable: ", new NullPointerException
                    ("listDisposables is null"));
        }
    }

    @Override
    public void attachView(BaseViewType view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);

        //initialize listDisposables object
        listDisposables = new CompositeDisposable();

        // Registering here means clearing the base disposables also disposes paging work.
        addDisposable(listDisposables);

        //load initial page
        loadInitialPage();
    }

    /**
     * Called to check if there are more items in source depending on count of items fetched
     *
     * @param list items received from the source
     */
    protected synchronized void checkAndFillMore(ArrayList<BaseItemType> list) {
        Logger.debug(className, "checkAndFillMore() called with: list = [" + list + "]");

        //update loaded count
        int count = list != null ? list.size() : 0;
        // A null list counts as 0. An empty page, or one below getMinItemCount while
        // shouldFillMinCount is true, sets loading true. That blocks loadMore until
        // resetListState. For example, with a minimum of 20, a page of 12 ends paging.
        addLoadedCount(count);

        //advance to next page
        boolean isFirstPage = advancePage();

        /*
        check if there are more items in source
         */
        if (count < 1 || (shouldFillMinCount() && count < getMinItemCount())) {
            //no More items in source..set isLoading to true so further calls are not made to load
            // more items
            setLoading(true);
        }

        //send items to view
        if (isFirstPage) {
            // The page was 0 before advancing, so this batch replaces the list. Later pages
            // append.
            setItemsToView(list);
        } else {
            addItemsToView(list);
        }
    }

    /**
     * Called to reset list state values
     */
    protected void resetListState() {
        //reset loadedCount, page and loading
        setLoadedCount(0);
        // Page 0 makes the next checkAndFillMore replace the items rather than append them.
        setPage(0);
        setLoading(false);
    }

    /**
     * Called to clear all disposables
     */
    protected synchronized void clearListDisposables() {
        Logger.debug(className, "clearListDisposables() called");
        //clear disposables
        if (listDisposables != null) {
            // Disposes pending list work but keeps the set usable for new requests.
            listDisposables.clear();
        }
    }

    protected synchronized void setItemsToView(ArrayList<BaseItemType> list) {
        view.setItems(list);
    }

    @Override
    public void detachView(boolean activityDestroyed) {
        super.detachView(activityDestroyed);

        //clear disposables and set list disposables to null
        if (listDisposables != null) {
            listDisposables.clear();
            // Set to null so later addListDisposable calls are logged instead of being added to a
            // disposed set.
            listDisposables = null;
        }
    }

    /**
     * @return min item count in source.
     */
    protected int getMinItemCount() {
        return 0;
    }

    /**
     * Returns number of items loaded from source till now
     */
    protected synchronized int getLoadedCount() {
        return loadedCount;
    }

    @Override
    public void loadMore() {
        Logger.debug(className, "loadMore() called");
    }

    protected synchronized void addLoadedCount(int count) {
        loadedCount += count;
    }

    /**
     * Called to increment page by 1.
     *
     * @return true if this is first page, false otherwise
     */
    protected synchronized boolean advancePage() {
        //get first page boolean
        boolean isFirstPage = page == 0;

        // The check reads the page before the increment. Only the call that finds page 0 reports
        // the first page.
        setPage(page + 1);

        return isFirstPage;
    }

    public void loadInitialPage() {
        view.showLoading();
    }

    /**
     * @return true if more items should be requested from the source until minimum count is
     * reached, false otherwise.
     */
    protected boolean shouldFillMinCount() {
        // With the default minimum of 0 this has no effect. Only an empty page stops paging.
        return true;
    }

    protected synchronized void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    protected void setPage(int page) {
        this.page = page;
    }

    protected void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public final boolean isLoadingMore() {
        // True both while a request runs and after the source has run out.
        return isLoading;
    }

    /**
     * Only resets counters. Loading the first page again is left to subclasses.
     */
    @Override
    public void refresh() {
        //reset list state
        resetListState();

    }
}
