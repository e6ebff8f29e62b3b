/*
 * Posted by Recorder.notifyStateChanged to the UI thread; it casts the recorder's activity to
 * RecordingCallback and passes the flag on, so an activity without that interface causes a
 * ClassCastException.
 */
package com.jalmetec.stereomatchvc;

class StateNotifierRunnable implements Runnable {

    final Recorder recorder;
    private final boolean stopped;

    StateNotifierRunnable(Recorder recorder, boolean stopped)    {
        this.recorder = recorder;
        this.stopped = stopped;
    }

    @Override
    public void run() {
        RecordingCallback activity = (RecordingCallback) recorder.activity;
        activity.onStateChanged(stopped);
    }
}
