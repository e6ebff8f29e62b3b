package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

/**
 * Static cache over AdjustSettings. A value of 0 (or -1 for the predelay) means not loaded, so a
 * stored 0 reads as absent.
 */
public class AudioPrefs 
{
	private static int sampleRate = 0;
	private static int multipleBufferSize = 0;
	private static int savedAudioSource = 0;
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static float preDelayFactor = -1.0f;
    
    private static void applyAudioSource(int id)
    {
    	// Ids 0 and 1 both map to MIC; any other id maps to VOICE_RECOGNITION.
    	if ( id == 0 )
    		audioSource = MediaRecorder.AudioSource.MIC;
    	else if ( id == 1 )
    		audioSource = MediaRecorder.AudioSource.MIC;
    	else
    		audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    }
    
    public static void setPreDelayFactor(Context c, float f)
    {
    	preDelayFactor = f;
    	AdjustSettings.setPredelayFactor(c, preDelayFactor); 
    }
    public static void setSampleRate(Context c, int sr)
    {
    	sampleRate = sr;
    	AdjustSettings.setSampleRate(c, sampleRate); 
    }
    
    // have to call this before trying to access the sample rate
    public static boolean hasSampleRate(Context c)
    {
    	// Once a nonzero rate is cached, prefs are not read again.
    	if ( sampleRate == 0 )
    	{
    		// load sampleRate from prefs
    		int s = AdjustSettings.getSampleRate(c, 0);
    		if ( s != 0 )
    		{
    			// found a result
    			sampleRate = s;
    		}
    		else
    			// result was not found
    			return false;
    	}
    	
    	return true;
    }
    /**
     * Returns -1 and warns when no rate is set.
     */
    public static int getSuggestedSampleRate(Context c)
    {
    	int result = -1;
    	
   		if ( hasSampleRate(c) == true )	
   			result = sampleRate;
    	else
    	{
    		Log.d("PrefsSettings", "Should not have called getSuggestedSampleRate() without first calling Recorder.isSetSuggestedSampleRate()");
    		ToastUtils.showToast(c, "Should not have called getSuggestedSampleRate() without first calling Recorder.isSetSuggestedSampleRate()", Toast.LENGTH_LONG);
    	}
    	
    	return result;
    }
    public static void setMultipleBufferSize(Context c, int bm)
    {
    	multipleBufferSize = bm;
    	AdjustSettings.setMultipleBufferSize(c, multipleBufferSize);
    }
    /**
     * Stores the raw id and updates the public audioSource from it.
     */
    public static void setAudioSource(Context c, int as)
    {
    	savedAudioSource = as;
    	applyAudioSource(savedAudioSource);
    	AdjustSettings.setAudioSource(c, savedAudioSource); 
    }

    // have to call this before trying to access the buffer size multiplier
    public static boolean hasMultipleBufferSize(Context c)
    {
    	if ( multipleBufferSize == 0 )
    	{
    		// load multipleBufferSize from prefs
    		int bm = AdjustSettings.getMultipleBufferSize(c, 0);
    		if ( bm != 0 )
    		{
    			// found a result
    			multipleBufferSize = bm;
    		}
    		else
    			// result was not found
    			return false;
    	}
    	
    	return true;
    }
    /**
     * Returns 1 and warns when no multiplier is set.
     */
    public static int getMultipleBufferSize(Context c)
    {
    	int result = 1;
    	
   		if ( hasMultipleBufferSize(c) == true )	
   			result = multipleBufferSize;
    	else
    	{
    		Log.d("PrefsSettings", "Should not have called getMultipleBufferSize() without first calling Recorder.isSetMultipleBufferSize()");
        	ToastUtils.showToast(c, "Should not have called getMultipleBufferSize() without first calling Recorder.isSetMultipleBufferSize()", Toast.LENGTH_LONG);
    	}
    	
    	return result;
    }
    
    public static boolean hasAudioSource(Context c)
    {
    	if ( savedAudioSource == 0 )
    	{
    		// load savedAudioSource from prefs
    		int as = AdjustSettings.getAudioSource(c, 0);
    		if ( as != 0 )
    		{
    			// found a result
    			savedAudioSource = as;
        		// Keeps the public audioSource in step with the loaded id.
        		applyAudioSource(savedAudioSource);
    		}
    		else
    			// result was not found
    			return false;
    	}
    	
    	return true;
    }
    public static int getAudioSource(Context c)
    {
   		int result = 1;
    	
   		if ( hasAudioSource(c) == true )	
   			result = savedAudioSource;
    	else
    	{
    		Log.d("PrefsSettings", "Should not have called getAudioSource() without first calling Recorder.isSetAudioSource()");
    		ToastUtils.showToast(c, "Should not have called getAudioSource() without first calling Recorder.isSetAudioSource()", Toast.LENGTH_LONG);
    	}
    	
    	return result;
    }
    public static boolean hasPreDelayFactor(Context c)
    {
    	// The field starts at -1, so prefs are read until a factor is found or set.
    	if ( preDelayFactor == -1 )
    	{
    		// load preDelayFactor from prefs
    		float pf = AdjustSettings.getPredelayFactor(c, -1);
    		if ( pf != -1 )
    		{
    			// found a result
    			preDelayFactor = pf;
    		}
    		else
    			// result was not found
    			return false;
    	}
    	
    	return true;
    }
    /**
     * Returns 2.0 and warns when no factor is set.
     */
    public static float getPreDelayFactor(Context c)
    {
    	float result = 2.0f;
    	
   		if ( hasPreDelayFactor(c) == true )	
   			result = preDelayFactor;
    	else
    	{
    		Log.d("PrefsSettings", "Should not have called getPreDelayFactor() without first calling Recorder.isSetPreDelayFactor()");
    		ToastUtils.showToast(c, "Should not have called getPreDelayFactor() without first calling Recorder.isSetPreDelayFactor()", Toast.LENGTH_LONG);
    	}
    	
    	return result;
    }
}
