/*
 * Realm model; averageRating and ratingCount match the two fields of BaseRateJsonApi, and
 * itemExchange holds the user's own data for this item.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * An event item, stored in Realm with the user's exchange and the item's rating summary.
 */
open class Item : RealmObject() {
    var id: Long = 0
    var name: String? = null
    var itemExchange: ItemExchange? = null
    var averageRating: Float = 0f
    var ratingCount: Int = 0
}
