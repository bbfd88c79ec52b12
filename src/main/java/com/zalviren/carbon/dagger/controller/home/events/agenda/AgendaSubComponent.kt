/*
 * Graph for an event's agenda: it adds AgendaModule's service binding and hands it down to the
 * session detail graphs created through plus.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda

import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent
import dagger.Subcomponent

/**
 * An event's agenda: its session screens add their modules with `plus`.
 */
@Subcomponent(modules = [AgendaModule::class])
interface AgendaSubComponent {
    fun plus(module: AgendaDetailModule): AgendaDetailSubComponent
}
