/*
 * Rating summary with the same two fields that Item stores.
 */
package com.zalviren.carbon.model.entity.jsonapi.base

class BaseRateJsonApi {
    var averageRating: Float = 0f
    var ratingCount: Int = 0
}
