/*
 * Lets the fragment load a stream by its ids, with a first-load auto-open choice, and open a given
 * stream.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import com.zalviren.carbon.model.entity.LiveStream
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter

interface LiveStreamDetailToolbarPresenter : BaseToolbarFragmentPresenter<LiveStreamDetailToolbarView?> {
    fun loadLiveStream(componentId: Long, liveStreamId: Long, autoOpen: Boolean)
    fun openLiveStream(liveStream: LiveStream)
}
