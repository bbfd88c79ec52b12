/*
 * Adds the wall service binding to the event graph and passes it, together with everything
 * inherited, to the post detail graphs.
 */
package com.zalviren.carbon.dagger.controller.home.wall

import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent
import dagger.Subcomponent

/**
 * An event wall's graph; a post's detail adds its module with `plus`.
 */
@Subcomponent(modules = [WallListModule::class])
interface WallListSubComponent {
    fun plus(module: WallPostDetailModule): WallPostDetailSubComponent
}
