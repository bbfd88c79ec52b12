/*
 * Realm model for an event part; SessionHelper.isReminderEnabled reads isSessionReminderEnabled
 * through a session's component before it offers reminders.
 */
package com.zalviren.carbon.model.entity

import io.realm.RealmObject

/**
 * A part of an event (a stream, an agenda...) with its name and picture.
 */
open class Component : RealmObject() {
    var id: Long = 0
    var name: String? = null
    var pictureUrl: String? = null
    var pictureAltText: String? = null
    var pictureIsDecorative: Boolean = false
    var isHidden: Boolean = false
    var isSessionReminderEnabled: Boolean = false
}
