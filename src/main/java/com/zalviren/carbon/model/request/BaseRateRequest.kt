/*
 * Rating request with a whole-number rating, an anonymity flag and optional review text.
 */
package com.zalviren.carbon.model.request

class BaseRateRequest {
    var rating: Int = 0
    var ratingAnonymous: Boolean = false
    var review: String? = null
}
