/*
 * Plain data for one wall comment; its author profile may be absent.
 */
package com.zalviren.carbon.model.entity

/**
 * A comment on a wall post. createdAt is ISO-8601.
 */
class Comment {
    var id: Long = 0
    var profile: Profile? = null
    var body: String? = null
    var createdAt: String? = null
}
