/*
 * Implemented by the recorder's activity; StateNotifierRunnable calls onStateChanged on the UI
 * thread.
 */
package com.jalmetec.stereomatchvc;

public interface RecordingCallback {
    void onStateChanged(boolean stopped);
}
