package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A live stream of an event component, stored in Realm: the stream to open and which of its
 * tools (chat, Q&A, polling, custom tabs) are active.
 */
open class LiveStream : RealmObject() {
    var id: Long = 0
    var componentId: Long = 0
    var component: Component? = null
    var streamUrl: String? = null
    var providerTypeOfStream: String? = null
    var isChatActive: Boolean = false
    var isQandAActive: Boolean = false
    var isPollActive: Boolean = false
    var isCustomTabActive: Boolean = false
    var customTabs: List<CustomTab> = ArrayList()
}
