/*
 * Realm model for a link shown beside a stream; OpenUrlItemHelper.openCustomTab opens its url.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A named link shown beside a stream.
 */
open class CustomTab : RealmObject() {
    var id: Long = 0
    var name: String? = null
    var url: String? = null
}
