/*
 * Finds one attendance row that matches both eventId and profileId exactly, opening the default
 * Realm and closing it through use; the result is an unmanaged copy, so it stays readable after
 * the Realm closes.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.Attendee
import io.realm.Realm

object AttendeeHelper {

    /**
     * The stored attendance of the profile at the event, or null.
     */
    @JvmStatic
    fun findAttendee(eventId: Long, profileId: Long): Attendee? = Realm.getDefaultInstance().use { realm ->
        realm.where(Attendee::class.java).equalTo("eventId", eventId).equalTo("profileId", profileId).findFirst()?.let { realm.copyFromRealm(it) }
    }
}
