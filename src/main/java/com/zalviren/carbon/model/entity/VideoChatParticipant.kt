package com.zalviren.carbon.model.entity

/**
 * One attendee of a video chat; user is the attendee's user id.
 */
class VideoChatParticipant(val user: String)
