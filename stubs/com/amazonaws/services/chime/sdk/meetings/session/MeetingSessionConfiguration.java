// Stand-in for the Amazon Chime SDK's MeetingSessionConfiguration (an Android-only meeting SDK): the
// meeting and attendee a session joins, as the backend hands them out.
package com.amazonaws.services.chime.sdk.meetings.session;

public class MeetingSessionConfiguration {

    private final String externalUserId;

    /**
     * Drops meetingId and attendeeId, which the Chime SDK class keeps.
     */
    public MeetingSessionConfiguration(String meetingId, String attendeeId, String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }
}
