/*
 * When a media player finishes, tells the primary activity to stop resource sound 1.
 */
package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class PlaybackResumeListener implements MediaPlayer.OnCompletionListener
{
	final PrimaryActivity activity;

	PlaybackResumeListener(PrimaryActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		activity.stopResourceSound(1);
	}
}
