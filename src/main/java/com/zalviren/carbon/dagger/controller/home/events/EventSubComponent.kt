/*
 * Sits between the home graph and the per-feature graphs: it injects the live-stream toolbar
 * screen itself, and its plus methods derive agenda and wall graphs that keep EventModule's
 * bindings and everything above them.
 */
package com.zalviren.carbon.dagger.controller.home.events

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment
import dagger.Subcomponent

/**
 * An event's graph: the screens opened inside an event inject from it.
 */
@Subcomponent(modules = [EventModule::class])
interface EventSubComponent {
    fun inject(fragment: LiveStreamDetailToolbarFragment)

    /**
     * Each call builds a new child graph; bindings from this graph stay visible there, so later
     * children can receive what AgendaModule provides.
     */
    fun plus(module: AgendaModule): AgendaSubComponent
    fun plus(module: WallListModule): WallListSubComponent
}
