// Stand-in for the Amazon Chime SDK's AudioVideoObserver: told when the session is connected.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

/**
 * The Chime SDK interface declares many more callbacks than this one.
 */
public interface AudioVideoObserver {
    void onAudioSessionStarted(boolean reconnecting);
}
