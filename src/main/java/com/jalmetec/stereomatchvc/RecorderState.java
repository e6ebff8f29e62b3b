package com.jalmetec.stereomatchvc;

/* Recorder state */
public enum RecorderState {
    /**
     * create or reset2 gives INITIALIZING, prepare2 READY, start2 RECORDING, and stop2 STOPPED.
     */
    DEFAULT,
    INITIALIZING,
    READY,
    RECORDING,
    ERROR,
    STOPPED
}
