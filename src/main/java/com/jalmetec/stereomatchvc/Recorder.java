/*
 * Records microphone audio in one of two modes fixed at construction: AudioRecord capture of PCM
 * written to a WAV file by a background read loop, or a MediaRecorder that writes its own encoded
 * file. Callers go through create, setOutputFile, prepare, start and stop, and the state field
 * decides which of these steps may act; reset returns to INITIALIZING, while release and
 * releaseAll free resources. In AudioRecord mode the thread begun by start calls readProcessWrite
 * while running is true; each call reads one window of PCM, optionally gates it through the voice
 * activated AudioWindowTracker, and writes it raw or through SonicAudioProcessor. stop waits for
 * the loop to set threadFinished, flushes the encoder and completes the WAV header from
 * bytesWritten. Messages and state changes from the loop thread are posted to the activity's UI
 * thread.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/*
 Audio recorder that either captures PCM data with AudioRecord and writes it to a WAV file
 (optionally through a voice activated frame buffer), or records through MediaRecorder.
  */
public class Recorder {

    /**
     * create tries these from first to last when no sample rate is stored, keeping the first one
     * whose recorder reaches INITIALIZING.
     */
    private static final int[] sampleRates = { 44100, 22050, 16000, 11025, 8000 };

    /* Global vars
     ----------------------------------------------------------------------------------------------------------------*/
    Context context = null;
    /**
     * showMessage and notifyStateChanged post through its runOnUiThread, and StateNotifierRunnable
     * casts it to RecordingCallback, so it must be set and must implement that interface.
     */
    Activity activity = null;

    private String outputPath = null;
    /**
     * Opened by prepare through WavFile.createWavFile, which writes the header; the read loop
     * appends to it and stop sets it back to null, so start refuses AudioRecord mode until prepare
     * runs again.
     */
    private RandomAccessFile randomAccessWriter = null;               // file writer
    /**
     * Audio bytes written after the WAV header. prepare resets it and stop passes it to
     * WavFile.finishWavFile.
     */
    private int bytesWritten = 0;
    /**
     * Fixed at construction; every method picks audioRecord or mediaRecorder from it, and the
     * other one stays null.
     */
    private boolean useAudioRecord = false;             // recorder - use AudioRecord or MediaRecorder?
    private AudioRecord audioRecord = null;             // recorder (AudioRecord MIC)
    private MediaRecorder mediaRecorder = null;         // recorder (MediaRecorder encoder MIC)
    /**
     * Volatile because readProcessWrite reads it on the loop thread while start, stop and prepare
     * change it on the caller's thread.
     */
    private volatile RecorderState state = RecorderState.DEFAULT;    // recorder state

    /* To read PCM byte array data to for unbuffered capture */
    private byte[] buffer = null;

    /**
     * Only built in AudioRecord mode, so it stays null with MediaRecorder. While its initialized
     * flag is false the loop writes the read bytes unchanged.
     */
    public SonicAudioProcessor encoder = null;   // processes and writes PCM data
    /**
     * Replaced by allocateBuffers on each prepare; in voice activated mode its sink supplies the
     * buffers that are read into and queued.
     */
    public AudioWindowTracker frameBuffer = null;    // rolling PCM buffer

    // - AudioRecord fields ---------------------------------------------------------------
    private boolean buffered = false;
    /**
     * start refuses to run while this is false. stop acts only while it is false, so only its
     * first call after a start does any work.
     */
    private boolean stopped = true;
    /**
     * RecordLoopRunnable loops while this is true; startRecordingThread sets it and
     * stopRecordingLoop clears it, mostly from within the loop itself on a short read, a write
     * failure or the end of a voice window.
     */
    volatile boolean running = false;
    /**
     * Starts true so stopAndWait returns at once when no thread was started; startRecordingThread
     * sets it false and RecordLoopRunnable sets it true after its loop exits.
     */
    volatile boolean threadFinished = true;
    /**
     * Attached to the AudioRecord in the constructor and again in reset, since reset builds a new
     * AudioRecord.
     */
    private AudioRecord.OnRecordPositionUpdateListener positionListener = new RecordPositionListener(this);
    /**
     * releaseAll acts only while this is false.
     */
    private boolean released = false;

    // - media recorder fields -----------------------------------------------------------
    private int sampleCount = 0;
    // -----------------------------------------------------------------------------------------------------------------

    /* Constants
     --------------------------------------------------------------------------------------------------------------*/
    private static final String ERROR_ILLEGAL_STATE = "ExtAudioRecorder: start() called on illegal state";
    private static final String ERROR_PREPARE = "prepare() method called on illegal state";

    /* Audio stream properties */
    private short bitsPerSample;
    /**
     * 1 or 2, from AudioUtils.channelCount; reset turns it back into a channel mask with
     * channelConfigFor.
     */
    private short channels;
    private int audioSource;
    /**
     * Also read by RecordLoopRunnable for its start delay and passed to the encoder and silence
     * detector.
     */
    int sampleRate;

    /* Recorder settings */
    private int audioFormat;                            // AudioRecord encoding (AudioFormat)
    /**
     * RecordLoopRunnable divides this by sampleRate to size its initial sleep.
     */
    int bufferSize;                                 // AudioRecord buffer size in bytes
    /**
     * In frames: allocateBuffers sizes each read to this many frames, which is half of bufferSize
     * whenever it is computed as framesForBytes(bufferSize) / 2.
     */
    private int notificationPeriod;

    /**
     * Leaves state ERROR, with audioRecord null, when the AudioRecord cannot be built or
     * initialized, or when the MediaRecorder cannot be set up; otherwise ends in INITIALIZING.
     * audioFormat is the PCM encoding and channelConfig is the channel mask.
     */
    private Recorder(Activity activity, Context context, boolean useAudioRecord, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        // store context:
        this.context = context;
        this.activity = activity;
        this.useAudioRecord = useAudioRecord;

        if (this.useAudioRecord) {
            // Any encoding other than 16 bit PCM is treated as 8 bits per sample.
            if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {     // encoded audio properties
                this.bitsPerSample = 16;
            } else {
                this.bitsPerSample = 8;
            }
            this.channels = AudioUtils.channelCount(channelConfig);   // mono vs stereo
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.audioFormat = audioFormat;

            // A stored multiple of -1 selects the fixed 120 ms window below; with nothing stored
            // the device minimum is used once.
            int multipleOfDefaultBufferSize = 1;
            if (AudioPrefs.hasMultipleBufferSize(context)) {
                multipleOfDefaultBufferSize = AudioPrefs.getMultipleBufferSize(context);
            }
            if (multipleOfDefaultBufferSize != -1) {
                // Example: if getMinBufferSize returned 3528 for 16 bit mono and the stored
                // multiple is 2, bufferSize is 7056 bytes, which is 3528 frames at 2 bytes each,
                // so notificationPeriod is 1764 frames.
                bufferSize = multipleOfDefaultBufferSize * AudioRecord.getMinBufferSize(this.sampleRate, channelConfig, this.audioFormat);
                notificationPeriod = AudioUtils.framesForBytes(bufferSize, this.bitsPerSample, this.channels) / 2;
            } else {
                // Example: at 44100 Hz this is 44100 * 120 / 1000 = 5292 frames; at 16 bit mono
                // that is 10584 bytes, doubled to a 21168 byte buffer.
                notificationPeriod = this.sampleRate * 120 / 1000;
                bufferSize = AudioUtils.bytesForFrames(notificationPeriod, this.bitsPerSample, this.channels) * 2;
                int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, channelConfig, this.audioFormat);
                // A buffer below the device minimum is raised to it, and the period is recomputed
                // as half its frames so one read is still half the buffer.
                if (bufferSize < minBufferSize) {
                    this.bufferSize = minBufferSize;
                    notificationPeriod = AudioUtils.framesForBytes(bufferSize, this.bitsPerSample, this.channels) / 2;
                }
            }

            // # Create new audioRecord object, to initialize for recording
            try {
                // An IllegalArgumentException from the constructor leaves ERROR with a null
                // audioRecord, which create treats as a failed sample rate.
                audioRecord = new AudioRecord(this.audioSource, this.sampleRate,
                        channelConfig, this.audioFormat, bufferSize);
            } catch (IllegalArgumentException e) {
                if (e.getMessage() != null) {
                    Log.e("ExtAudioRecorder", e.getMessage());
                } else {
                    Log.e("ExtAudioRecorder", "Unknown error occured while initializing recording");
                }
                ToastUtils.showToast(this.context, "ExtAudioRecorder(): Exception", Toast.LENGTH_LONG);
                audioRecord = null;
                state = RecorderState.ERROR;
                return;
            }
            // Checks if audioRecord has been initialized
            if (audioRecord == null) {
                ToastUtils.showToast(this.context, "Try a different Sample Rate", Toast.LENGTH_LONG);
                audioRecord = null;
                state = RecorderState.ERROR;
                return;
            } else {
                // An object that did not reach STATE_INITIALIZED is released before being dropped
                // so its native resources are freed.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {  // audioRecord successfully initialized?
                    ToastUtils.showToast(this.context, "Try a different Sample Rate", Toast.LENGTH_LONG);
                    audioRecord.release();
                    audioRecord = null;
                    state = RecorderState.ERROR;
                    return;
                } else {    // audioRecord initialized approved, so proceed ...
                    // ## Set record position update listener
                    audioRecord.setRecordPositionUpdateListener(positionListener);
                    // Period in frames, the same count used later for each read window.
                    audioRecord.setPositionNotificationPeriod(notificationPeriod);
                    // # new encoder for the PCM stream
                    encoder = new SonicAudioProcessor(this.useAudioRecord, this.bitsPerSample, this.sampleRate, this.channels);
                    if (encoder == null) {
                        audioRecord = null;
                        state = RecorderState.ERROR;
                        return;
                    }
                }
            }
        } else {    // MediaRecorder implementation
            // In this mode the audio stream fields and bufferSize stay unset, and no encoder or
            // frame buffer is built.
            mediaRecorder = new MediaRecorder();
            try {
                // MediaRecorder needs source, output format and encoder set in this order. The
                // output file is set later, in setOutputFile.
                mediaRecorder.setAudioSource(audioSource);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } catch (IllegalStateException e) {
                Log.e("ExtAudioRecorder", e.getMessage());
                state = RecorderState.ERROR;
                ToastUtils.showToast(this.context, "ExtAudioRecorder: reset() - Exception", Toast.LENGTH_LONG);
                return;
            }
        }
        // Reached only when the chosen recorder was built, so INITIALIZING here tells create that
        // this sample rate works.
        this.sampleCount = 0;
        this.outputPath = null;
        state = RecorderState.INITIALIZING;
    }

    /* Factory method
     the activity is used to notify state changes */
    public static Recorder create(Activity activity, Context c, Boolean useMediaRecorder) {

        // Returns null when no working sample rate is found, so callers must check before using
        // the result.
        Recorder recorder = null;
        int sampleRate;

        // The flag is inverted for the constructor: true here selects MediaRecorder, so
        // useAudioRecord is false.
        if (useMediaRecorder) {
            recorder =  new Recorder(activity, c, false, AudioPrefs.audioSource, sampleRates[3], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        } else {
            boolean success = false;
            int successSampleRate = -1;
            sampleRate = -1;
            // A stored rate is tried on its own, with no fallback to the list; a failure returns
            // null with a toast.
            if (AudioPrefs.hasSampleRate(c)) {
                sampleRate = AudioPrefs.getSuggestedSampleRate(c);
            }
            if (sampleRate != -1) {
                // getMinBufferSize returns a negative error code for a rate or format the device
                // cannot record, so the constructor is skipped.
                if (AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) < 0) {
                    Log.d("ExtAudioRecorder", "The chosen sample rate is not going to work on this device");
                    Toast.makeText(c, "The chosen sample rate is not going to work on this device", Toast.LENGTH_LONG).show();
                    recorder = null;
                } else {
                    recorder = new Recorder(activity, c, true, AudioPrefs.audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // A constructor that ended in ERROR leaves a state other than INITIALIZING,
                    // and that recorder is dropped.
                    if (recorder == null || recorder.getState() != RecorderState.INITIALIZING) {
                        recorder = null;
                    }
                }
            } else {
                // Stops at the first success. Example: if 44100 gives a negative minimum and 22050
                // builds and initializes, 22050 is returned and stored.
                for (int i = 0; i < sampleRates.length && !success; i++) {
                    sampleRate = sampleRates[i];
                    if (AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) < 0) {
                        success = false;
                        recorder = null;
                    } else {
                        recorder = new Recorder(activity, c, true, AudioPrefs.audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (recorder != null && recorder.getState() == RecorderState.INITIALIZING) {
                            success = true;
                            successSampleRate = sampleRate;
                        } else {
                            success = false;
                            recorder = null;
                        }
                    }
                }
                if (!success) {
                    Log.d("ExtAudioRecorder", "Unable to automatically find a sample rate that works for recording audio on this device");
                    Toast.makeText(c, "Unable to automatically find a sample rate that works for recording audio on this device", Toast.LENGTH_LONG).show();
                } else {
                    // Storing the rate makes later calls to create take the stored rate path
                    // instead of probing again.
                    AudioPrefs.setSampleRate(c, successSampleRate);
                }
            }
        }   // MediaRecorder/AudioRecord
        return recorder;
    }

    /* Message displayer */
    private void showMessage(String msg) {
        // Lets the read loop thread report errors, because the toast is then shown on the UI
        // thread.
        activity.runOnUiThread(new MessageRunnable(this, msg));
    }

    /* Update user interface to indicate change in state */
    private void notifyStateChanged(boolean armStop) {
        // The flag reaches RecordingCallback.onStateChanged through StateNotifierRunnable on the
        // UI thread.
        activity.runOnUiThread(new StateNotifierRunnable(this, armStop));
    }

    /* Starts the background read loop thread */
    private void startRecordingThread(final boolean voiceActivated) {

        // The sink and counts are emptied so a new recording does not write frames queued by the
        // previous one.
        frameBuffer.sink.reset();
        frameBuffer.clearCounts();
        // readProcessWrite and stop choose the direct or voice activated path from this flag.
        buffered = voiceActivated;
        // Starts inactive, so in voice activated mode nothing is written until a window rises
        // above the threshold.
        frameBuffer.setActive(false);
        // These flags are set before the thread starts, so the loop sees running true and
        // stopAndWait sees threadFinished false from the first moment.
        stopped = false;
        running = true;
        threadFinished = false;

        Thread rthread = new Thread(new RecordLoopRunnable(this));
        if (rthread == null) {
            Log.d("ExtAudioRecorder", "ExtAudioRecorder() - startRecordingThread() - could not start thread");
            Toast.makeText(context, "ExtAudioRecorder() - startRecordingThread() - could not start thread", Toast.LENGTH_LONG).show();
        } else {
            rthread.start();
        }
    }

    /* Optionally stop the read loop, then wait for the read loop thread to finish. */
    private void stopAndWait(boolean stopLoopFirst) {
        // Polls threadFinished every 10 ms and so blocks the caller until the loop thread ends;
        // with false it only waits, and the loop must clear running by itself.
        if (stopLoopFirst) {
            stopRecordingLoop();
        }
        while(!threadFinished) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {}
        }
    }

    /* MIC recording buffer allocations and initialization */
    private void allocateBuffers() {
        // Example: 5292 frames at 16 bit mono give a 10584 byte window.
        int windowBufferSize = AudioUtils.bytesForFrames(notificationPeriod, bitsPerSample, channels);
        // The read buffer is kept when its size already matches, but a new tracker is built on
        // each call.
        if (buffer == null || buffer.length != windowBufferSize) {  // new read buffer
            buffer = new byte[windowBufferSize];
        }
        frameBuffer = new AudioWindowTracker(sampleRate, notificationPeriod, windowBufferSize);
    }	// allocateBuffers

    /* MIC recording read loop data handling */
    final void readProcessWrite() {

        // Each nested check must pass before anything is read: AudioRecord mode with an open file,
        // a read buffer, an encoder and a frame buffer, and the RECORDING state.
        if (randomAccessWriter != null && audioRecord != null && useAudioRecord)   {
            if (buffer != null) {
                if (encoder != null && frameBuffer != null)  {
                    // Until start sets RECORDING the call returns without reading;
                    // RecordLoopRunnable sleeps before its first call.
                    if (state == RecorderState.RECORDING)   {
                        byte[] buff = buffer;
                        boolean readSuccess = true;

                        if (buffered) {
                            // In voice activated mode the read goes straight into a sink slot from
                            // acquire, so the window is queued without a copy.
                            int index = frameBuffer.sink.acquire();
                            buff = frameBuffer.sink.buffers[index];
                        }

                        // ## read the len of byte array to be read
                        int readLen = audioRecord.read(buff, 0, buff.length);

                        // Check for any errors
                        if (readLen == AudioRecord.ERROR_INVALID_OPERATION) {
                            // This error is discarded without a message, unlike the two below.
                            readSuccess = false;
                        } else if (readLen == AudioRecord.ERROR_BAD_VALUE) {
                            Log.d("ExtAudioRecorder", "ExtAudioRecorder - read_process_write() - read() error - the parameters don't resolve to valid data");
                            showMessage("ExtAudioRecorder - read_process_write() - read() error - the parameters don't resolve to valid data");
                            readSuccess = false;
                        } else if (readLen < 0) {
                            Log.d("ExtAudioRecorder", "ExtAudioRecorder - read_process_write() - read() error - some error");
                            showMessage("ExtAudioRecorder - read_process_write() - read() error - some error");
                            readSuccess = false;
                        }

                        if (!readSuccess) {
                            // A failed read is handled as a read of zero bytes.
                            readLen = 0;    // Discard
                        }

                        // ## Control whether to continue reading or not
                        if (readLen < buff.length)   {
                            for (int i = readLen; i < buff.length; i++) {
                                buff[i] = 0;
                            }
                            stopRecordingLoop();
                        }

                        try {
                            boolean windowUpdated;

                            // Without voice activation every window is written.
                            if (!buffered) {
                                windowUpdated= true;
                            } else {
                                // A loud window turns the tracker on and restarts its countdown
                                // from the sink capacity, so quiet windows after it are still kept
                                // for a while.
                                if (SilenceDetector.isAboveThreshold(buff, sampleRate, bitsPerSample))  {
                                    frameBuffer.setActive(true);
                                    frameBuffer.resetWindow(frameBuffer.sink.getCapacity(), sampleRate, notificationPeriod);
                                    windowUpdated = true;
                                } else {   // below threshold signal level, if was off then nothing is written
                                    // Quiet while inactive: the window is not written and the
                                    // counts are cleared, so silence before speech is dropped.
                                    if (!frameBuffer.isActive()) {
                                        windowUpdated = false;
                                        frameBuffer.setActive(false);
                                        frameBuffer.clearCounts();
                                    } else {    // if was on then keep writing until the remaining frames are used up
                                        // Quiet while active: the window is still written while
                                        // remaining is above zero, calling advance each time; at
                                        // zero the loop stops and the activity is told with
                                        // notifyStateChanged(true).
                                        windowUpdated = true;
                                        frameBuffer.setActive(true);
                                        if (frameBuffer.remaining > 0) {
                                            frameBuffer.advance();
                                        } else {
                                            stopRecordingLoop();
                                            notifyStateChanged(true);
                                            windowUpdated = true;
                                        }
                                    }
                                }
                            }

                            if (windowUpdated)  {

                                /* If unbuffered, we work on the immediate read buffer output from audioRecord.read() (used PCM data).
                                 Otherwise we de-queue the collected active frames PCM data. */
                                if (!buffered) {
                                    buff = buffer;
                                } else {
                                    if (frameBuffer.sink.getCount() > 0) {
                                        int index = frameBuffer.sink.dequeue();
                                        buff = frameBuffer.sink.buffers[index];
                                    } else {
                                        Log.d("ExtAudioRecorder", "ExtAudioRecorder - frames.numFrames() <= 0 - should not happen since just added a frame");
                                        showMessage("ExtAudioRecorder - frames.numFrames() <= 0 - should not happen since just added a frame");
                                    }
                                }

                                // With an uninitialized encoder the raw window is written and its
                                // full length counted toward the WAV data size.
                                if (!encoder.initialized) {
                                    bytesWritten += buff.length;
                                    randomAccessWriter.write(buff);
                                } else {
                                    // bytesWritten grows by the count processAndWriteAuto returns;
                                    // the loop passes false, while stop calls it with a null
                                    // buffer and true after the loop ends.
                                    bytesWritten += encoder.processAndWriteAuto(context, randomAccessWriter, sampleRate, buff, false);
                                }
                            }

                        } catch (IOException ex) {
                            // The loop ends here, so nothing more is written to the file.
                            stopRecordingLoop();
                            Log.e("ExtAudioRecorder","Error occured in read_process_write() - recording is aborted");
                            // The message only says whether the file was still open when the write
                            // failed.
                            if (randomAccessWriter != null) {
                                showMessage("ExtAudioRecorder: read_process_write() - write() error - file is open");
                            } else {
                                showMessage("ExtAudioRecorder: read_process_write() - write() error - file is closed");
                            }
                        }
                    }	// STATE == RECORDING
                }	//  if (frames !=null)
            }	// if (buffer != null)
        }	// if (randomAccessWriter != null && audioRecord != null)
    }	// read_process_write

    /* Stop condition in read loop */
    private void stopRecordingLoop() {
        // Only clears the flag, so the current readProcessWrite call finishes before
        // RecordLoopRunnable exits.
        running = false;
    }

    /* Get recorder state */
    public RecorderState getState() {
        return state;
    }

    /* Passes the two processing settings to the encoder */
    public void setGains(float gain, float rate) {
        // Has no effect in MediaRecorder mode, where encoder is null; each call also sets
        // forceMono to false.
        if (encoder != null) {
            encoder.setVolume(gain);
            encoder.setRate(rate);
            encoder.setForceMono(false);
        }
    }

    /* Sets the output path; with MediaRecorder it is also passed on to the MediaRecorder. */
    public void setOutputFile(String outputPath) {
        // Ignored outside INITIALIZING. It must therefore come after create or reset and before
        // prepare, which needs outputPath.
        try {
            if (state == RecorderState.INITIALIZING) {
                this.outputPath = outputPath;
                if (!useAudioRecord) {
                    // MediaRecorder needs its output file before its own prepare, so this is
                    // forwarded at once.
                    mediaRecorder.setOutputFile(this.outputPath);
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("ExtAudioRecorder", e.getMessage());
            } else {
                Log.e("ExtAudioRecorder", "Unknown error occured while setting output path");
            }
            // Any exception, including one from MediaRecorder, puts the recorder into ERROR, which
            // reset does not leave.
            state = RecorderState.ERROR;
            ToastUtils.showToast(this.context, "ExtAudioRecorder: setOutputFile() - Exception", Toast.LENGTH_LONG);
        }
    }

    /* Start recording, switch to active state, kick-off buffer read loop */
    public void start(boolean armStop) {

        // Checks run in order: an AudioRecord recorder without an open file only logs, a recorder
        // already started shows a toast, and a released recorder with both objects null does
        // nothing.
        if (useAudioRecord && randomAccessWriter == null) {
            Log.d("ExtAudioRecorder", "ExtAudioRecorder - start(): randomAccessWriter == null");
        } else if (!stopped) {
            Log.d("ExtAudioRecorder", "ExtAudioRecorder - start(): start() being called before stop()");
            ToastUtils.showToast(this.context, "ExtAudioRecorder - start(): start() being called before stop()", Toast.LENGTH_LONG);
        } else if (audioRecord != null || mediaRecorder != null) {   // recorder has been initialized?

            // In AudioRecord mode frameBuffer.stop runs whatever armStop is.
            if (!useAudioRecord) {
                // MediaRecorder mode has no frame buffer.
            } else if (!armStop)   {
                frameBuffer.stop();
            } else  {
                frameBuffer.stop();
            }

            // Only READY, which prepare sets, may start; any other state becomes ERROR.
            if (state != RecorderState.READY) {
                ToastUtils.showToast(this.context, ERROR_ILLEGAL_STATE, Toast.LENGTH_LONG);
                Log.e("ExtAudioRecorder", "start() called on illegal state");
                state = RecorderState.ERROR;
            } else {
                if (useAudioRecord) {
                    // Capture begins before the thread so its first read has data to return.
                    audioRecord.startRecording();
                    // armStop becomes the voice activated flag for this recording.
                    startRecordingThread(armStop);
                } else {
                    mediaRecorder.start();
                    // No thread runs in this mode, so stopped is cleared here so that stop will
                    // act.
                    stopped = false;
                }
                state = RecorderState.RECORDING;
            }
        }
    }	// start

    /* Stop recording, save file header and release resources back in non-recording state. */
    public boolean stop(){

        // Returns true only in AudioRecord mode when the frame buffer was still active at the end,
        // meaning a voice window was open.
        boolean windowUpdated = false;

        if ((audioRecord != null || mediaRecorder != null) && !stopped){
            stopped = true;

            // Kept in a local before the flush below, which chooses its path from it.
            boolean buffered = this.buffered;

            if (state != RecorderState.RECORDING) {
                ToastUtils.showToast(this.context, "ExtAudioRecorder: stop() called on illegal state", Toast.LENGTH_LONG);
                Log.e("ExtAudioRecorder", "stop() called on illegal state");
                state = RecorderState.ERROR;
            } else {

                if (useAudioRecord) {
                    // The thread is awaited before the encoder and file are touched, so the loop
                    // and stop never write to the file at the same time.
                    audioRecord.stop();
                    stopAndWait(false);

                    // Without voice activation the loop already wrote every window, so only the
                    // encoder's remaining output is flushed.
                    if (!buffered)  {
                        if (this.encoder.initialized) {
                            try {
                                bytesWritten += encoder.processAndWriteAuto(context, randomAccessWriter, sampleRate, null, true);
                            } catch (IOException e) {
                                Log.e("ExtAudioRecorder", "Error occured in updateListener, recording is aborted");
                                if (randomAccessWriter != null) {
                                    ToastUtils.showToast(this.context, "ExtAudioRecorder: updateListener() - write() error - file is open", Toast.LENGTH_LONG);
                                } else {
                                    ToastUtils.showToast(this.context, "ExtAudioRecorder: updateListener() - write() error - file is closed", Toast.LENGTH_LONG);
                                }
                            }
                            // Readies the encoder for the next recording after the flush.
                            encoder.prepare();
                        }
                    } else  {
                        if (encoder.initialized) {
                            // Windows queued in the sink but not yet consumed are written before
                            // the final flush. Example: 5 queued with 2 consumed gives 3 dequeues.
                            final int count = frameBuffer.sink.getCount() - frameBuffer.consumed;
                            byte[] buff;
                            try {
                                for (int i = 0; i < count; i++) {
                                    if (frameBuffer.sink.getCount() > 0) {
                                        int index = frameBuffer.sink.dequeue();
                                        buff = frameBuffer.sink.buffers[index];
                                        bytesWritten += encoder.processAndWriteAuto(context, randomAccessWriter, sampleRate, buff, false);
                                    }
                                }
                                bytesWritten += encoder.processAndWriteAuto(context, randomAccessWriter, sampleRate, null, true);
                            } catch (IOException e) {
                                Log.e("ExtAudioRecorder", "Error occured in updateListener, recording is aborted");
                                if (randomAccessWriter != null) {
                                    ToastUtils.showToast(this.context, "ExtAudioRecorder: updateListener() - write() error - file is open", Toast.LENGTH_LONG);
                                } else {
                                    ToastUtils.showToast(this.context, "ExtAudioRecorder: updateListener() - write() error - file is closed", Toast.LENGTH_LONG);
                                }
                            }
                            encoder.prepare();
                            frameBuffer.sink.reset();
                        }   // encoder.initialized
                    }

                    // finishWavFile receives the data byte count for the header; a false result is
                    // reported and sets ERROR.
                    if (!WavFile.finishWavFile(randomAccessWriter, bytesWritten)) {
                        Log.e("ExtAudioRecorder", "I/O exception occured while closing output file");
                        ToastUtils.showToast(this.context, "ExtAudioRecorder: I/O exception occured while closing output file", Toast.LENGTH_LONG);
                        state = RecorderState.ERROR;
                    } else {
                        state = RecorderState.STOPPED;
                    }

                    // Dropped after finishing, so start refuses AudioRecord mode until prepare
                    // opens a new file.
                    randomAccessWriter = null;
                } else {
                    mediaRecorder.stop();
                    state = RecorderState.STOPPED;
                }

                state = RecorderState.STOPPED;
                // frameBuffer exists here because prepare built it before this recording started.
                windowUpdated = useAudioRecord && frameBuffer.isActive();
            }
        }
        return windowUpdated;
    }

    // ----------------------------------------------------------------------------------------------------

    /*
     * Prepares the recorder for recording, in case the recorder is not in the INITIALIZING state or the file path was not set
     * the recorder is set to the ERROR state, which makes a reconstruction necessary.
     * In case uncompressed recording is toggled, the header of the wave file is written.
     * In case of an exception, the state is changed to ERROR
     */
    public void prepare() {
        // Does nothing when neither recorder exists.
        if (audioRecord != null || mediaRecorder != null) {
            // Any state but INITIALIZING releases the recorder and leaves ERROR, after which reset
            // does nothing, so a new create is needed.
            if (state != RecorderState.INITIALIZING) {
                Log.e("ExtAudioRecorder", ERROR_PREPARE);
                ToastUtils.showToast(this.context, ERROR_PREPARE, Toast.LENGTH_LONG);
                release();
                state = RecorderState.ERROR;
            } else {
                if (useAudioRecord) {
                    // Needs an initialized AudioRecord and a path from setOutputFile; otherwise
                    // ERROR.
                    if ((audioRecord.getState() == AudioRecord.STATE_INITIALIZED) & (outputPath != null)) {
                        // write file header
                        randomAccessWriter = null;
                        if (randomAccessWriter == null) {
                            // Creates the file with its WAV header, returning null on failure, and
                            // the data count restarts at zero for it.
                            randomAccessWriter = WavFile.createWavFile(outputPath, sampleRate, channels, bitsPerSample);
                            bytesWritten = 0;
                        }

                        if (randomAccessWriter == null) {
                            state = RecorderState.ERROR;
                            Log.d("ExtAudioRecorder", "This app requires some space on the SD card - please free up space on your SD card using a File Manager app");
                            Toast.makeText(this.context, "This app requires some space on the SD card - please free up space on your SD card using a File Manager app", Toast.LENGTH_LONG).show();
                        } else {
                            // Buffers are sized from notificationPeriod before READY, so start and
                            // the read loop always find them.
                            allocateBuffers();
                            state = RecorderState.READY;
                        }
                    } else {
                        Log.e("ExtAudioRecorder", "prepare() method called on uninitialized recorder");
                        ToastUtils.showToast(this.context, "ExtAudioRecorder: prepare() method called on uninitialized recorder", Toast.LENGTH_LONG);
                        state = RecorderState.ERROR;
                    }
                } else {    // mediaRecorder
                    try {
                        // Uses the output file forwarded by setOutputFile; either exception leaves
                        // ERROR and the message below.
                        mediaRecorder.prepare();
                        state = RecorderState.READY;
                    } catch (IllegalStateException e) {
                        state = RecorderState.ERROR;
                    } catch (IOException e) {
                        state = RecorderState.ERROR;
                    }
                    if (state == RecorderState.ERROR) {
                        Log.d("ExtAudioRecorder", "This app requires some space on the SD card - please free up space on your SD card using a File Manager app");
                        Toast.makeText(this.context, "This app requires some space on the SD card - please free up space on your SD card using a File Manager app", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /* Releases the resources associated with this class, and removes the unnecessary files, when necessary. */
    public void release() {
        // A recording is stopped and its file completed. A prepared file that was never started is
        // closed and deleted. Afterwards both recorders are null, so later calls do nothing.
        if (audioRecord != null || mediaRecorder != null) {
            // A recording in progress is stopped first, so its file is completed.
            if (state == RecorderState.RECORDING) {
                stop();
            } else {
                // A prepared but never started AudioRecord file holds only a header, so it is
                // closed and deleted.
                if ((state == RecorderState.READY) & (useAudioRecord)) {
                    try {
                        randomAccessWriter.close(); // Remove prepared file
                        randomAccessWriter = null;
                    } catch (IOException e) {
                        Log.e("ExtAudioRecorder", "I/O exception occured while closing output file");
                        ToastUtils.showToast(this.context, "ExtAudioRecorder: I/O exception occured while closing output file", Toast.LENGTH_LONG);
                    }
                    (new File(outputPath)).delete();
                    ToastUtils.showToast(this.context, "ExtAudioRecorder: release() - deleting file", Toast.LENGTH_LONG);
                }
            }

            // Only the mode's own recorder exists, so only that one is released and nulled.
            if (useAudioRecord) {
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
            } else {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
        }
    }

    /*
     * Resets the recorder to the initial state
     */
    public void reset() {
        // Does nothing in ERROR, so a failed recorder needs a new create(). Otherwise it ends in
        // INITIALIZING, and setOutputFile and prepare are needed again.
        if (state != RecorderState.ERROR) {

            try {
                // Releasing first frees the old AudioRecord or MediaRecorder before a new one
                // replaces it.
                release();

                // Reset variables
                sampleCount = 0;
                // The path is cleared, so setOutputFile must run again before prepare.
                outputPath = null;

                if (useAudioRecord) {

                    // Create new audioRecord object, to initialize for recording
                    try {
                        // The stored channel count is turned back into a mask.
                        audioRecord = new AudioRecord(audioSource, sampleRate,
                                AudioUtils.channelConfigFor(channels), audioFormat, bufferSize);
                    } catch (IllegalArgumentException e) {
                        if (e.getMessage() != null) {
                            Log.e("ExtAudioRecorder", e.getMessage());
                        } else {
                            Log.e("ExtAudioRecorder", "Unknown error occured while initializing recording");
                        }
                        ToastUtils.showToast(this.context, "ExtAudioRecorder(): Exception", Toast.LENGTH_LONG);
                        audioRecord = null;
                        state = RecorderState.ERROR;
                        return;
                    }
                    // Checks if audioRecord has been initialized
                    if (audioRecord == null) {
                        ToastUtils.showToast(this.context, "Try a different Sample Rate", Toast.LENGTH_LONG);
                        audioRecord = null;
                        state = RecorderState.ERROR;
                        return;
                    } else {
                        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {  // audioRecord successfully initialized?
                            ToastUtils.showToast(this.context, "Try a different Sample Rate", Toast.LENGTH_LONG);
                            audioRecord.release();
                            audioRecord = null;
                            state = RecorderState.ERROR;
                            return;
                        } else {    // audioRecord initialized approved, so proceed ...
                            // The listener and period are set again because this is a new
                            // AudioRecord object.
                            audioRecord.setRecordPositionUpdateListener(positionListener);
                            audioRecord.setPositionNotificationPeriod(notificationPeriod);
                            // The existing encoder is kept and only reset; bufferSize and
                            // notificationPeriod keep their constructor values.
                            encoder.reset();
                        }
                    }
                } else { // mediaRecorder
                    // A new MediaRecorder is needed because release dropped the old one; its setup
                    // calls follow the same order as in the constructor.
                    mediaRecorder = new MediaRecorder();
                    try {
                        mediaRecorder.setAudioSource(audioSource);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    } catch (IllegalStateException e) {
                        Log.e("ExtAudioRecorder", e.getMessage());
                        state = RecorderState.ERROR;
                        ToastUtils.showToast(this.context, "ExtAudioRecorder: reset() - Exception", Toast.LENGTH_LONG);
                        return;
                    }
                }
                state = RecorderState.INITIALIZING;
            } catch (Exception e) {
                Log.e("ExtAudioRecorder", e.getMessage());
                state = RecorderState.ERROR;
                ToastUtils.showToast(this.context, "ExtAudioRecorder: reset() - Exception", Toast.LENGTH_LONG);
            }
        }
    }

    /* Release all resources (including stream encoder) */
    protected void releaseAll() {
        // release runs first, so a recording is completed before the frame buffer sink and encoder
        // are released.
        if (!released) {
            release();
            buffer = null;
            if (frameBuffer != null) {
                frameBuffer.releaseSink();
            }
            frameBuffer = null;
            if (encoder != null) {
                encoder.release();
            }
            encoder = null;
        }
    }

    @Override
    protected void finalize()   {
        // The garbage collector calls this, so resources not freed by the caller are released at
        // some later, unspecified time.
        releaseAll();
    }

}	// Recorder
