/*
 * Realm model of a profile plus flags for how it relates to the signed-in user; each relationship
 * is a separate boolean, so readers decide which flag wins.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A user's public profile, with how the signed-in user relates to them: themselves, a friend, a
 * pending connection (isSourceMyself: the signed-in user asked), or unknown.
 */
open class Profile : RealmObject() {
    var id: Long = 0
    var userId: Long = 0
    var pictureUrl: String? = null
    var fullName: String? = null
    var firstName: String? = null
    var title: String? = null
    var company: String? = null
    var isMyself: Boolean = false
    var isFriend: Boolean = false
    var isPending: Boolean = false
    var isSourceMyself: Boolean = false
    var isUnknown: Boolean = false
}
