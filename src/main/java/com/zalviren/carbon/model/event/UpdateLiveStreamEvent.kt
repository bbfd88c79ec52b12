package com.zalviren.carbon.model.event

import com.zalviren.carbon.model.entity.LiveStream

/**
 * Posted on the event bus when a live stream changes or is removed.
 */
class UpdateLiveStreamEvent(val liveStream: LiveStream?, val isRemoved: Boolean)
