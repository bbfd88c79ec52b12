package com.zalviren.carbon.model.entity

/**
 * What the user entered to rate an item.
 */
class RatingDetailItem(
    var userRating: Float = 0f,
    var isRateAnonymously: Boolean = false,
    var isReviewEnabled: Boolean = false,
    var userReview: String? = null
)
