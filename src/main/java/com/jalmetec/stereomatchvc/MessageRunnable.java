/*
 * Posted by Recorder.showMessage to the activity's UI thread, where it shows the message as a long
 * toast using the recorder's context.
 */
package com.jalmetec.stereomatchvc;

import android.widget.Toast;

class MessageRunnable implements Runnable {

    final Recorder recorder;
    private final String message;

    MessageRunnable(Recorder recorder, String message)    {
        this.recorder = recorder;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showToast(this.recorder.context, message, Toast.LENGTH_LONG);
    }

}
