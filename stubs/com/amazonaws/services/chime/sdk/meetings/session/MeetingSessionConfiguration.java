// Stand-in for the Amazon Chime SDK's MeetingSessionConfiguration (an Android-only meeting SDK): the
// meeting and attendee a session joins, as the backend hands them out.
package com.amazonaws.services.chime.sdk.meetings.session;

public class MeetingSessionConfiguration {

    private final String meetingId;
    private final String attendeeId;
    private final String externalUserId;

    public MeetingSessionConfiguration(String meetingId, String attendeeId, String externalUserId) {
        this.meetingId = meetingId;
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }
}
