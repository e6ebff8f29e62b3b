package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import org.vinuxproject.sonic.Sonic;

/**
 * idle is static, so all instances share one on/off state.
 */
public class AudioEngine
{
	private static boolean idle = true;
	
	private float pitch = 0.75f;
	private float volumeBoost = 1.0f;
	private int sampleRate = -1;
	private float preDelayFactor = 2;
	private int multipleBufferSize = 1;
	private int audioSource = 1;	
	private AudioRecord recorder = null;
	private AudioTrack player = null;
	/**
	 * While the megaphone is on, the loop thread reads the microphone into buffer, runs it through
	 * sonic and writes the result to the player, until running is cleared.
	 */
	volatile boolean running = false;
	private Thread loop = null;
	private Sonic sonic = null;
	private byte[] buffer = null;

    public static void onAppStart(Activity a)
    {
    	// The screen starts off, as its buttons show, and the volume keys set the media volume
    	// that the megaphone plays at.
    	idle = true;
    	VolumeControl.setMediaVolumeStream(a);
    }
    private void releaseAudio()
    {
    	// Stopping both ends a read or write the loop is in; the loop is waited for before both are
    	// released.
    	this.running = false;
    	if ( this.recorder != null )
    		this.recorder.stop();
    	if ( this.player != null )
    		this.player.stop();
    	if ( this.loop != null )
    	{
    		try
    		{
    			this.loop.join();
    		}
    		catch (InterruptedException e) {}
    	}
    	if ( this.recorder != null )
    		this.recorder.release();
    	if ( this.player != null )
    		this.player.release();
    	if ( this.sonic != null )
    		this.sonic.close();
    	this.loop = null;
    	this.sonic = null;
    	releaseRecorderAndPlayer();
    }

    /**
     * Recorder.create checks the stored rate, or finds and stores one, and sizes the buffer from
     * the stored multiple, as for a recording; when no rate works it says so and nothing starts.
     */
    private void startAudio(Activity a)
    {
    	Recorder probe = Recorder.create(a, a, false);
    	if ( probe == null )
    		return;
    	probe.releaseAll();
    	this.sampleRate = probe.sampleRate;
    	int size = Math.max(probe.bufferSize, AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
    	this.recorder = new AudioRecord(AudioPrefs.audioSource, this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
    	this.player = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
    	// As a recording: deeper voice as the rate, volume boost as the volume.
    	this.sonic = new Sonic(this.sampleRate, 1);
    	this.sonic.setVolume(this.volumeBoost);
    	this.sonic.setRate(this.pitch);
    	// Each read is half the buffer, in whole 16-bit samples.
    	this.buffer = new byte[size / 4 * 2];
    	this.recorder.startRecording();
    	this.player.play();
    	this.running = true;
    	this.loop = new Thread(new AudioEngineLoopRunnable(this));
    	this.loop.start();
    }

    /* One pass of the loop thread: a failed read ends the loop, as in the recorder. */
    final void readProcessPlay()
    {
    	int readLen = this.recorder.read(this.buffer, 0, this.buffer.length);
    	if ( readLen < 0 )
    	{
    		this.running = false;
    		return;
    	}
    	this.sonic.putBytes(this.buffer, readLen);
    	int count = this.sonic.receiveBytes(this.buffer, this.buffer.length);
    	while ( count > 0 )
    	{
    		this.player.write(this.buffer, 0, count);
    		count = this.sonic.receiveBytes(this.buffer, this.buffer.length);
    	}
    }

    private void releaseRecorder()
    {
    	// The recorder is cleared only while there is no player.
    	if ( this.player == null )
    		this.recorder = null;
    }
    private void releaseRecorderAndPlayer()
    {
    	this.recorder = null;
    	this.player = null;
    }
    
    private void initSettings(Activity a)
    {
    	this.loadSettings(a);
    }
    
    public AudioEngine(Activity a)
    {
    	this.initSettings(a);
    }
    
	public void stopEngine()
	{
		this.releaseAudio();
	}
	
	/**
	 * Each value falls back to a default when nothing is stored. Each has* check runs before its
	 * get*2, which otherwise shows a warning toast.
	 */
	public void loadSettings(Activity a)
	{
		this.pitch = AdjustSettings.getDeeperVoice(a, 0.75f);
		this.volumeBoost = AdjustSettings.getVolumeBoost(a, 1.0f);
		
		this.sampleRate = -1;
		if ( AudioPrefs.hasSampleRate(a) == true )
			this.sampleRate = AudioPrefs.getSuggestedSampleRate(a);
		
		this.preDelayFactor = 2.0f;
		if ( AudioPrefs.hasPreDelayFactor(a) == true )
			this.preDelayFactor = AudioPrefs.getPreDelayFactor(a);

		this.multipleBufferSize = 1;
		if ( AudioPrefs.hasMultipleBufferSize(a) == true )
			this.multipleBufferSize = AudioPrefs.getMultipleBufferSize(a);
		
		this.audioSource = 1;
		if ( AudioPrefs.hasAudioSource(a) == true )
			this.audioSource = AudioPrefs.getAudioSource(a);
	}
	
	public void saveSettings(Activity a)
	{
		// pitch and volume boost are stored in the prefs
		AdjustSettings.setDeeperVoice(a, this.pitch);
		AdjustSettings.setVolumeBoost(a, this.volumeBoost);
		
		// sample rate is stored in the audio prefs
		AudioPrefs.setSampleRate(a, this.sampleRate);

		// predelay factor is stored in the audio prefs
		AudioPrefs.setPreDelayFactor(a, this.preDelayFactor);

		// multiple buffer size is stored in the audio prefs
		AudioPrefs.setMultipleBufferSize(a, this.multipleBufferSize);

		// audio source is stored in the audio prefs
		AudioPrefs.setAudioSource(a, this.audioSource);
	}
	
	public void startMegaphone(Activity a)
	{
	    // The megaphone goes on: the microphone is played through the speaker
	    if (AudioEngine.idle) 
	    {
	        releaseRecorder();
	        startAudio(a);
	   		AudioEngine.idle = false;
	    }
	}
    public void stopMegaphone(Activity a)
    {
        if (!AudioEngine.idle) 
        {
        	releaseAudio();
        	
        	idle = true;
        }
    }
    public static void resetAudio()
    {
    	// The screen is gone: the next one starts from the off state.
    	idle = true;
    }
}
