package com.jalmetec.stereomatchvc;

/* Recorder state */
public enum RecorderState {
    /**
     * create or reset gives INITIALIZING, prepare READY, start RECORDING, and stop STOPPED.
     */
    DEFAULT,
    INITIALIZING,
    READY,
    RECORDING,
    ERROR,
    STOPPED
}
