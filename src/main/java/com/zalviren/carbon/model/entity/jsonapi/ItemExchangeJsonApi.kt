/*
 * Open network form that ItemExchange.fromJsonApi copies field by field.
 */
package com.zalviren.carbon.model.entity.jsonapi

open class ItemExchangeJsonApi {
    var id: Long = 0
    var bookmarked: Boolean = false
    var note: String? = null
    var rating: Int = 0
    var review: String? = null
}
