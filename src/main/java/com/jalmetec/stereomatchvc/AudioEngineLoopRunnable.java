package com.jalmetec.stereomatchvc;

class AudioEngineLoopRunnable implements Runnable {

    final AudioEngine engine;

    AudioEngineLoopRunnable(AudioEngine engine)    {
        this.engine = engine;
    }

    @Override
    public void run() {
        // The megaphone thread runs at urgent audio priority, as the recorder's read loop does.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        while (engine.running) {
            engine.readProcessPlay();
        }
    }
}
