package com.jalmetec.stereomatchvc;

import com.tapjoy.TapjoyVideoNotifier;

/**
 * A ready ad is handed on to FullScreenAdManager. Start, completion and error codes are ignored.
 */
class VideoAdListener implements TapjoyVideoNotifier {
	private final UtilityStoreActivity activity;
	
	VideoAdListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void videoReady() {
		FullScreenAdManager.onAdReady();
	}

	@Override
	public void videoComplete() {
		return;
	}

	@Override
	public void videoError(int errorCode) {
		switch (errorCode) {
		default:
			break;
		}
		return;
	}

	@Override
	public void videoStart() {
		return;
	}
}
