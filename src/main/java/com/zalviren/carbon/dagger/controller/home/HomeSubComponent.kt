package com.zalviren.carbon.dagger.controller.home

import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextModule
import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextSubComponent
import dagger.Subcomponent

/**
 * The home screen's graph; each screen opened from home adds its module with `plus`.
 */
@Subcomponent
interface HomeSubComponent {
    fun plus(module: ImageAltTextModule): ImageAltTextSubComponent
}
