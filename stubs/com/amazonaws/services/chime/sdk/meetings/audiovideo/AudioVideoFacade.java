// Stand-in for the Amazon Chime SDK's AudioVideoFacade. The camera and microphone are a device: this
// plain stand-in records whether the microphone is muted and
// reports the session as connected on the main thread once started.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AudioVideoFacade {

    private final List<AudioVideoObserver> observers = new ArrayList<>();
    private boolean muted;

    public void addAudioVideoObserver(AudioVideoObserver observer) {
        observers.add(observer);
    }

    /**
     * Only posts onAudioSessionStarted(false) to observers on the main thread; the Chime SDK first
     * connects to the meeting.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AudioVideoObserver observer : new ArrayList<>(observers)) {
                observer.onAudioSessionStarted(false);
            }
        });
    }

    public void stop() {
    }

    public void startLocalVideo() {
    }

    public void stopLocalVideo() {
    }

    public void switchCamera() {
    }

    /** False when already muted. */
    public boolean realtimeLocalMute() {
        boolean changed = !muted;
        muted = true;
        return changed;
    }

    /** False when not muted. */
    public boolean realtimeLocalUnmute() {
        boolean changed = muted;
        muted = false;
        return changed;
    }
}
