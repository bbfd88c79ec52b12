package com.zalviren.carbon.dagger.controller.home

import com.zalviren.carbon.dagger.controller.home.events.EventModule
import com.zalviren.carbon.dagger.controller.home.events.EventSubComponent
import dagger.Subcomponent

/**
 * The home screen's graph; each screen opened from home adds its module with `plus`.
 */
@Subcomponent
interface HomeSubComponent {
    fun plus(module: EventModule): EventSubComponent
}
