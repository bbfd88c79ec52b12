/*
 * Child of the agenda graph; both session screens are injected from the same AgendaDetailModule
 * bindings, so a detail graph has to be created with plus before either inject call.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail

import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment
import dagger.Subcomponent

/**
 * A session's screen and its pages.
 */
@Subcomponent(modules = [AgendaDetailModule::class])
interface AgendaDetailSubComponent {
    fun inject(fragment: AgendaDetailToolbarFragment)

    fun inject(fragment: SessionParticipantsFragment)
}
