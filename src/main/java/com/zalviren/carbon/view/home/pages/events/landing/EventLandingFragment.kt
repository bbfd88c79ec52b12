/*
 * Gives every screen inside an event its dependency graph, derived from the home screen's graph
 * with EventModule added.
 */
package com.zalviren.carbon.view.home.pages.events.landing

import androidx.fragment.app.Fragment
import com.zalviren.carbon.dagger.controller.home.events.EventModule
import com.zalviren.carbon.dagger.controller.home.events.EventSubComponent
import com.zalviren.carbon.view.home.HomeActivity

/**
 * An event's landing page; the screens opened inside the event get their graph from here.
 */
class EventLandingFragment : Fragment() {

    companion object {
        /**
         * Builds a new subcomponent on each call from HomeActivity's component, so callers do not
         * share one instance.
         */
        @JvmStatic
        fun getComponent(): EventSubComponent = HomeActivity.getHomeComponent().plus(EventModule())
    }
}
