/*
 * Screen side the presenter drives: showLiveStream draws the stream, and getTelemetryEventReferrer
 * supplies the referrer for click telemetry.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.provider.manager.telemetry.TelemetryEventReferrer
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

interface LiveStreamDetailToolbarView : BaseToolbarFragmentView {
    fun getTelemetryEventReferrer(): TelemetryEventReferrer?
    fun showLiveStream(liveStream: LiveStream)
}
