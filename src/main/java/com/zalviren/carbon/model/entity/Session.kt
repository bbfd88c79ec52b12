/*
 * Realm model read by SessionHelper and ReminderHelper: they compare startTime and endTime with
 * System.currentTimeMillis, so both are read as epoch milliseconds.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.AttendeeInteractionItem
import io.realm.RealmObject

/**
 * An agenda session, stored in Realm: its times, stream, the user's exchange with it and the
 * tools its stream offers.
 */
open class Session : RealmObject(), AttendeeInteractionItem {
    var id: Long = 0
    var name: String? = null
    var componentId: Long = 0
    var component: Component? = null
    /**
     * When this is null, SessionHelper.isJoined reports false.
     */
    var sessionExchange: SessionExchange? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var isStreamEnabled: Boolean = false
    /**
     * Decides whether SessionHelper.bindStreamButtons shows the recording button once the session
     * has ended.
     */
    var isRecordingAvailable: Boolean = false
    /**
     * Read by SessionHelper.isParticipantsHidden.
     */
    var isParticipantsHidden: Boolean = false

    /** A join request is on its way. */
    var joining: Boolean = false
    override var isChatActive: Boolean = false
    override var isQandAActive: Boolean = false
    override var isPollActive: Boolean = false
    override var isCustomTabActive: Boolean = false
    var customTabs: List<CustomTab> = ArrayList()
    /**
     * Reuses the session name, so a session without a name has no title.
     */
    override val interactorTitle: String?
        get() = name
}
