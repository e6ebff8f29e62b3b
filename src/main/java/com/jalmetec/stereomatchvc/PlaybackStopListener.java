/*
 * When a media player finishes, tells the primary activity to stop resource sound 0.
 */
package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class PlaybackStopListener implements MediaPlayer.OnCompletionListener
{
	final PrimaryActivity activity;

	PlaybackStopListener(PrimaryActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		activity.stopResourceSound(0);
	}
}
