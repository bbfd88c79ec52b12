/*
 * Loads a post's comments in pages of ten through WallService, newest first, and remembers the
 * newest id so it can later tell whether more have arrived. Every request goes through page, which
 * registers the call as a list disposable, so refresh can cancel anything still running before it
 * loads page 0 again. loadMore works out the next page number from the count already loaded.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment

import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl
import com.drarerex.frame.view.fragment.list.BaseListFragmentView
import com.zalviren.carbon.model.entity.Comment
import com.zalviren.carbon.provider.network.service.WallService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Pages through a post's comments, newest first, and tells whether newer ones came in.
 */
class CommentListPresenter(private val service: Single<WallService>, private val eventId: Long, private val componentId: Long,
                           private val postId: Long) : BaseListFragmentPresenterImpl<Comment, BaseListFragmentView<Comment>>() {

    /**
     * Id of the first comment on page 0 at the last initial load; null while nothing is loaded or
     * the post has no comments.
     */
    private var newestId: Long? = null

    private fun page(page: Int, done: (ArrayList<Comment>) -> Unit) {
        // Pages count from 0; singleOrError fails the request if the Observable ends without a
        // value.
        addListDisposable(service.flatMap { it.getComments(eventId, postId, componentId, page, PAGE_SIZE).singleOrError() }
                .map { ArrayList(it.get().orEmpty()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : WorkerDisposableSingleObserver<ArrayList<Comment>>(view, false) {
                    override fun onSuccess(value: ArrayList<Comment>) {
                        super.onSuccess(value)
                        done(value)
                    }
                }))
    }

    override fun loadInitialPage() {
        super.loadInitialPage()
        setLoading(true)
        page(0) {
            // The list is newest first, so its first element is the newest comment.
            newestId = it.firstOrNull()?.id
            setLoading(false)
            checkAndFillMore(it)
        }
    }

    override fun loadMore() {
        setLoading(true)
        // Integer division gives the next page: with 20 loaded it asks for page 2, which holds
        // comments 21 to 30.
        page(getLoadedCount() / PAGE_SIZE) {
            setLoading(false)
            checkAndFillMore(it)
        }
    }

    override fun refresh() {
        super.refresh()
        // Cancels requests still running so a late page cannot land in the list after the reload.
        clearListDisposables()
        loadInitialPage()
    }

    override fun getMinItemCount() = PAGE_SIZE

    /**
     * Calls [onNew] when the newest comment on the server is not the newest shown.
     */
    fun checkNewItems(onNew: () -> Unit) = page(0) { if (it.firstOrNull()?.id != newestId) onNew() }

    companion object {
        const val PAGE_SIZE = 10
    }
}
