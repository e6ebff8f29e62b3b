package com.jalmetec.stereomatchvc;

class StateNotifierRunnable implements Runnable {

    final Recorder recorder;
    private final boolean recording;

    StateNotifierRunnable(Recorder recorder, boolean recording)    {
        this.recorder = recorder;
        this.recording = recording;
    }

    @Override
    public void run() {
        // Runs on the UI thread. The activity must implement RecordingCallback, or this cast
        // throws.
        RecordingCallback activity = (RecordingCallback) recorder.activity;
        activity.onStateChanged(recording);
    }
}
