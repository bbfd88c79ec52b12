/*
 * The calls the on-demand presenter makes on its screen: initPlayer after the first load,
 * onStreamLoaded on each later reload, and onStreamInfoUpdated when both info parts come back.
 */
package com.zalviren.carbon.view.vod

import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem

/**
 * What the on-demand player's presenter asks of its screen.
 */
interface VodPlayerActivityView : BaseView {
    fun initPlayer(streamHolder: StreamHolder)
    fun onStreamLoaded(streamHolder: StreamHolder)
    fun onStreamInfoUpdated(attendeeInteractionItem: AttendeeInteractionItem, streamItem: StreamItem)
}
