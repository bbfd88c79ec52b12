/*
 * Realm model; EventHelper.getCurrentEvent returns an unmanaged copy of the first Event stored.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * The event the user is in, stored in Realm.
 */
open class Event : RealmObject() {
    var id: Long = 0
    var name: String? = null
}
