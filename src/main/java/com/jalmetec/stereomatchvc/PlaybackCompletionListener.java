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
		// onPlaybackComplete runs before the ready state is shown.
		activity.onPlaybackComplete();
		activity.showReadyState(this.activity);
	}
}
