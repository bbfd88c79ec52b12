/*
 * LiveStream and Session implement it, and each derives interactorTitle differently: from the
 * component's name or from the session's own name.
 */
package com.zalviren.carbon.model.base

/**
 * Something an attendee interacts with while watching it (a live stream or a session): its title
 * and which tools it offers.
 */
interface AttendeeInteractionItem {
    val interactorTitle: String?
    val isChatActive: Boolean
    val isQandAActive: Boolean
    val isPollActive: Boolean
    val isCustomTabActive: Boolean
}
