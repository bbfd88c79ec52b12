/*
 * The wall post screen's contract toward its presenter: show a post, clear the comment box, go
 * home and hand back the current post.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.zalviren.carbon.model.entity.Post

interface WallPostDetailView : BaseToolbarFragmentView {
    fun bindPost(post: Post?)
    fun setupPostView(post: Post)
    fun clearCommentInput()
    fun openHomeScreen()
    fun getPost(): Post?
}
