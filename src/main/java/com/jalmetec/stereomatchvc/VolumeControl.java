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

	/**
	 * Keeps the current media volume in the volumekeys setting, then raises it to the maximum so
	 * the recordings and clips are heard.
	 */
	public static void adjustVolume(Activity activity) {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		AdjustSettings.setVolumeKeys(activity, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}

	/**
	 * Puts back the media volume that adjustVolume kept; nothing is done when none was kept.
	 */
	public static void restoreVolume(Activity activity) {
		int volume = AdjustSettings.getVolumeKeys(activity, -1);
		if (volume >= 0) {
			AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}
}
