/*
 * Realm model for one wall post, in which the counts and the viewer's flags are separate stored
 * fields.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A post on an event's wall: its author, caption, picture, and the likes and comments it has
 * (whether the signed-in user liked or commented it, too). createdAt is ISO-8601.
 */
open class Post : RealmObject() {
    var id: Long = 0
    var componentId: Long = 0
    var attendeeId: Long = 0
    var caption: String? = null
    var profile: Profile? = null
    var createdAt: String? = null
    var pictureUrl: String? = null
    var pictureAltText: String? = null
    var pictureIsDecorative: Boolean = false
    /**
     * Nothing here keeps likeCount in step with isLiked, or commentCount with isCommented, so code
     * that changes a like or a comment must update both fields.
     */
    var likeCount: Int = 0
    var isLiked: Boolean = false
    var commentCount: Int = 0
    var isCommented: Boolean = false
}
