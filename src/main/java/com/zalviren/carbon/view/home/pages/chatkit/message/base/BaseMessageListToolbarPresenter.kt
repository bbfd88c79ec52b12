/*
 * Presenter contract shared by message list screens, adding only the page size to the toolbar
 * presenter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.base

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

interface BaseMessageListToolbarPresenter<V : BaseToolbarFragmentView?> : BaseToolbarFragmentPresenter<V> {
    /** Messages a page; a shorter page is the last. */
    fun getPageSize(): Int
}
