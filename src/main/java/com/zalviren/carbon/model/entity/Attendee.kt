/*
 * Realm model class, declared open as Realm requires; AttendeeHelper queries it by the eventId and
 * profileId field names, so renaming them breaks that query.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A profile's attendance of an event, stored in Realm.
 */
open class Attendee : RealmObject() {
    var id: Long = 0
    var name: String? = null
    var eventId: Long = 0
    var profileId: Long = 0
    var isActive: Boolean = false
}
