/*
 * Handles the end of a media player's playback by having the primary activity stop playback and
 * update its display.
 */
package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener 
{
	final PrimaryActivity activity;
	
	PlaybackCompletionListener(PrimaryActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		// stopPlayback runs before the display is shown.
		activity.stopPlayback();
		activity.updateDisplay();
	}
}
