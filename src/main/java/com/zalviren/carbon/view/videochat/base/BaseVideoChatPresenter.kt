/*
 * Presenter contract keyed by observer type strings: register starts observing a type, remove
 * stops it, and dismiss routes back through the view.
 */
package com.zalviren.carbon.view.videochat.base

import com.drarerex.frame.view.fragment.BaseFragmentPresenter

interface BaseVideoChatPresenter<T : BaseVideoChatFragmentView> : BaseFragmentPresenter<T> {

    fun registerObserver(videoChatObserverType: String)

    fun removeObserver(videoChatObserverType: String)

    fun dismissObserver(videoChatObserverType: String)

}
