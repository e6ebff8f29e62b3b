package com.jalmetec.stereomatchvc;

class RecordLoopRunnable implements Runnable {

    final Recorder recorder;

    RecordLoopRunnable(Recorder recorder)    {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // The read loop thread runs at urgent audio priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // initial delay derived from the buffer duration and the configured factor
        try {
            // Example: 21168 bytes at 44100 Hz is 480 ms; adding 50 gives 530, which is then
            // multiplied by the stored preDelayFactor (2.0 when none is stored) and by 2.
            Thread.sleep((long) ((recorder.bufferSize * 1000 / recorder.sampleRate + 50L) * (AudioPrefs.hasPreDelayFactor(recorder.context) ? AudioPrefs.preDelayFactor : 2.0F) * 2.0F));
        } catch (InterruptedException e) {}

        while (recorder.running) {
            recorder.readProcessWrite();
        }
        recorder.threadFinished = true;
    }
}
