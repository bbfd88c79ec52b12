/*
 * Pairs backend stream data with the local item the stream was opened for; either half may be
 * null.
 */
package com.zalviren.carbon.model.amazon

import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem

/**
 * A loaded stream with the item it belongs to.
 */
class StreamHolder(val attendeeInteractionItem: AttendeeInteractionItem?, val streamItem: StreamItem?) {
    /**
     * Copies into a new list on each call, empty when there is no stream item, so callers may
     * change the result freely.
     */
    fun getSseTokenArrayList(): ArrayList<String> = ArrayList(streamItem?.sseTokens ?: emptyList())
}
