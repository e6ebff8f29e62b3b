package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * idle is static, so all instances share one pause/resume state.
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

    public static void onAppStart(Activity a)
    {
    	
    }
    private void releaseAudio()
    {
    	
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
			this.sampleRate = AudioPrefs.getSuggestedSampleRate2(a);
		
		this.preDelayFactor = 2.0f;
		if ( AudioPrefs.hasPreDelayFactor(a) == true )
			this.preDelayFactor = AudioPrefs.getPreDelayFactor2(a);

		this.multipleBufferSize = 1;
		if ( AudioPrefs.hasMultipleBufferSize(a) == true )
			this.multipleBufferSize = AudioPrefs.getMultipleBufferSize2(a);
		
		this.audioSource = 1;
		if ( AudioPrefs.hasAudioSource(a) == true )
			this.audioSource = AudioPrefs.getAudioSource2(a);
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
	
	public void pauseEngine(Activity a)
	{
	    // Release audio resources
	    if (AudioEngine.idle) 
	    {
	        releaseRecorder();
	   		AudioEngine.idle = false;
	    }
	}
    public void resumeEngine(Activity a)
    {
        if (!AudioEngine.idle) 
        {
        	releaseRecorderAndPlayer();
        	
        	idle = true;
        }
    }
    public static void resetAudio()
    {
    	
    }
}
