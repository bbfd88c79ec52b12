/*
 * Child of the wall graph, created with plus; the post detail, the comment list and the liker list
 * are injected from it, and each gets presenters and services from WallPostDetailModule and the
 * graphs above it.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail

import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListToolbarFragment
import dagger.Subcomponent

/**
 * A wall post's graph: the post detail and the comment and liker lists opened from it.
 */
@Subcomponent(modules = [WallPostDetailModule::class])
interface WallPostDetailSubComponent {
    fun inject(fragment: WallPostDetailToolbarFragment)

    fun inject(fragment: CommentListFragment)

    fun inject(fragment: LikerListToolbarFragment)
}
