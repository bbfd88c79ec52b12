// Stand-in for the Amazon Chime SDK's DefaultMeetingSession: a meeting session and its audio/video
// controls (a device stand-in, see AudioVideoFacade).
package com.amazonaws.services.chime.sdk.meetings.session;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade;

public class DefaultMeetingSession {

    private final AudioVideoFacade audioVideo = new AudioVideoFacade();

    /**
     * The configuration is ignored here, unlike the Chime SDK, which joins with it.
     */
    public DefaultMeetingSession(MeetingSessionConfiguration configuration) {
    }

    public AudioVideoFacade getAudioVideo() {
        return audioVideo;
    }
}
