/*
 * Realm model; SessionHelper.isJoined reads joined through the session that links to it.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * The user's exchange with a session: joined or not, and a note.
 */
open class SessionExchange : RealmObject() {
    var id: Long = 0
    var joined: Boolean = false
    var note: String? = null
}
