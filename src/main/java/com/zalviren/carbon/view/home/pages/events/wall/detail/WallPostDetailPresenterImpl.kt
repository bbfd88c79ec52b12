/*
 * Turns each post-screen operation into one backend request and passes its result to the view or
 * opens the next screen. Every operation goes through call, which resolves the service Single,
 * runs the request as a single value on the main thread, registers the disposable and sorts
 * failures. Wall requests use WallService; only openChat uses ChatService.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail

import com.drarerex.frame.core.FrameApp
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.provider.network.service.WallService
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.ProfileDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Reads and changes the post through the backend and hands the results to the view.
 */
class WallPostDetailPresenterImpl(private val service: Single<WallService>, private val chatService: Single<ChatService>) : BaseToolbarFragmentPresenterImpl<WallPostDetailView?>(), WallPostDetailPresenter {

    /**
     * Read from SessionManager when a request is built, not when the presenter is created.
     */
    private fun userId() = SessionManager.getCurrentUser().getId()

    /**
     * Shortcut that runs the request against the wall service.
     */
    private fun <T : Any> call(showLoading: Boolean, request: (WallService) -> Observable<T>, load: Boolean = false, done: (T) -> Unit) =
            call(service, showLoading, request, load, done)

    /**
     * Only loading the post ([load]) puts the screen in its error state; a failed action leaves
     * the post on screen and says what went wrong.
     */
    private fun <S : Any, T : Any> call(source: Single<S>, showLoading: Boolean, request: (S) -> Observable<T>, load: Boolean = false, done: (T) -> Unit) {
        // singleOrError turns the request's Observable into one value and fails if it ends empty.
        addDisposable(source.flatMap { request(it).singleOrError() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : WorkerDisposableSingleObserver<T>(view, showLoading) {
                    override fun onSuccess(value: T) {
                        super.onSuccess(value)
                        done(value)
                    }

                    override fun onError(e: Throwable) {
                        // For example, a 404 on toggleLike shows the "post not found" snackbar and
                        // any other failure the general error text. A 404 on a load puts the
                        // post-not-found error state on screen, and any other load failure goes to
                        // the base observer.
                        val notFound = e is HttpException && e.code() == HttpURLConnection.HTTP_NOT_FOUND
                        if (!load) view?.showErrorSnackbarRes(if (notFound) R.string.post_not_found else R.string.error_text)
                        else if (notFound) view?.showErrorState(ResourceHelper.getString(R.string.post_not_found))
                        else super.onError(e)
                    }
                }))
    }

    override fun fetchPost(eventId: Long, postId: Long) =
            call(true, { it.getPost(eventId, postId) }, true) { doc -> doc.get()?.let { view?.setupPostView(it) } }

    override fun loadPost(eventId: Long, postId: Long, refresh: Boolean) =
            call(!refresh, { it.getPost(eventId, postId) }, true) { view?.bindPost(it.get()) }

    override fun toggleLike(eventId: Long, post: Post) =
            call(false, { it.postLike(eventId, post.id, mapOf("liked" to !post.isLiked)) }) { view?.bindPost(it.get()) }

    override fun sendComment(eventId: Long, post: Post, comment: String) =
            call(false, { it.postComment(eventId, post.id, mapOf("body" to comment)) }) {
                // The input is cleared only on success, so a failed comment keeps its text.
                view?.clearCommentInput()
                view?.bindPost(it.get())
            }

    override fun deletePost(eventId: Long, post: Post) = call(false, { it.deletePost(eventId, post.id) }) { view?.openHomeScreen() }

    override fun reportPost(eventId: Long, post: Post) =
            call(false, { it.reportPost(eventId, post.id, emptyMap()) }) { view?.showMessageRes(R.string.post_reported) }

    /**
     * The dialog gets no click listener, so its action button stays hidden.
     */
    override fun openMyProfile() = call(false, { it.getProfile(userId()) }) { ProfileDialogFragment.Builder().setProfile(it.get()!!).show() }

    /**
     * The only request on chatService; the returned conversation's id opens the message list on
     * the current activity.
     */
    override fun openChat(userId: Long) = call(chatService, false, { it.postConversation(mapOf("userId" to userId)) }) {
        MessageListActivity.Builder().withConversationId(it.get()!!.getId()).start(FrameApp.getInstance().currentActivity)
    }

    override fun requestConnection(userId: Long) =
            call(false, { it.requestConnection(mapOf("userId" to userId)) }) { view?.showMessageRes(R.string.connection_request_sent) }

    override fun sendMessageRequest(eventId: Long, attendeeId: Long, message: String) =
            call(false, { it.sendMessageRequest(eventId, attendeeId, mapOf("message" to message)) }) {
                view?.showMessageRes(R.string.message_request_sent)
            }
}
