/*
 * Realm model for the user's exchange with an item, together with a mapper from its network form.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi
import io.realm.RealmObject

/**
 * The user's exchange with an item: bookmark, note and own rating.
 */
open class ItemExchange : RealmObject() {
    var id: Long = 0
    var bookmarked: Boolean = false
    var note: String? = null
    var rating: Int = 0
    var review: String? = null

    companion object {
        @JvmStatic
        fun fromJsonApi(jsonApi: ItemExchangeJsonApi?): ItemExchange? = jsonApi?.let {
            ItemExchange().apply {
                id = it.id
                bookmarked = it.bookmarked
                note = it.note
                rating = it.rating
                review = it.review
            }
        }
    }
}
