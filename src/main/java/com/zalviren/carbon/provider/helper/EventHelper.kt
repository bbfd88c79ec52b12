/*
 * Opens the default Realm, takes the first Event the unsorted query returns, copies it out as an
 * unmanaged object and closes the Realm before returning, so with several events stored the choice
 * follows Realm's order.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.Event
import io.realm.Realm

object EventHelper {

    /**
     * The event stored in Realm, the one the user is in; null before one is stored.
     */
    @JvmStatic
    fun getCurrentEvent(): Event? = Realm.getDefaultInstance().use { realm ->
        realm.where(Event::class.java).findFirst()?.let { realm.copyFromRealm(it) }
    }
}
