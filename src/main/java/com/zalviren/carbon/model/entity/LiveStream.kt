/*
 * Realm model that satisfies AttendeeInteractionItem directly: the four tool flags are stored
 * fields, and the title comes from the linked component.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.AttendeeInteractionItem
import io.realm.RealmObject

/**
 * A live stream of an event component, stored in Realm: the stream to open and which of its
 * tools (chat, Q&A, polling, custom tabs) are active.
 */
open class LiveStream : RealmObject(), AttendeeInteractionItem {
    var id: Long = 0
    var componentId: Long = 0
    var component: Component? = null
    var streamUrl: String? = null
    var providerTypeOfStream: String? = null
    override var isChatActive: Boolean = false
    override var isQandAActive: Boolean = false
    override var isPollActive: Boolean = false
    override var isCustomTabActive: Boolean = false
    var customTabs: List<CustomTab> = ArrayList()
    /**
     * Null when no component object is linked, even if componentId is set.
     */
    override val interactorTitle: String?
        get() = component?.name
}
