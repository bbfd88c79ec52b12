package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.AttendeeInteractionItem
import io.realm.RealmObject

/**
 * An agenda session, stored in Realm, with the tools its stream offers.
 */
open class Session : RealmObject(), AttendeeInteractionItem {
    var id: Long = 0
    var name: String? = null
    override var isChatActive: Boolean = false
    override var isQandAActive: Boolean = false
    override var isPollActive: Boolean = false
    override var isCustomTabActive: Boolean = false
    var customTabs: List<CustomTab> = ArrayList()
    override val interactorTitle: String?
        get() = name
}
