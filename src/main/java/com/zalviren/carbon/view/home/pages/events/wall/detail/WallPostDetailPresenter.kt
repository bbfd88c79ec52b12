/*
 * Lists the post-detail screen's operations: loading the post, actions on it, and reaching its
 * author. WallPostDetailPresenterImpl implements them through the backend.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.zalviren.carbon.model.entity.Post

interface WallPostDetailPresenter : BaseToolbarFragmentPresenter<WallPostDetailView?> {
    fun fetchPost(eventId: Long, postId: Long)
    /**
     * In the implementation, refresh true skips the loading indicator.
     */
    fun loadPost(eventId: Long, postId: Long, refresh: Boolean)
    fun toggleLike(eventId: Long, post: Post)
    fun sendComment(eventId: Long, post: Post, comment: String)
    fun deletePost(eventId: Long, post: Post)
    fun reportPost(eventId: Long, post: Post)
    fun openMyProfile()
    fun openChat(userId: Long)
    fun requestConnection(userId: Long)
    fun sendMessageRequest(eventId: Long, attendeeId: Long, message: String)
}
