package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.media.AudioManager;

public class VolumeControl {
	/**
	 * While this activity is in front, the hardware volume keys adjust media volume instead of
	 * ringer volume.
	 */
	public static void setMediaVolumeStream(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
