package com.jalmetec.stereomatchvc;

import com.tapjoy.TapjoyVideoNotifier;

/**
 * Every video callback is a no-op. Start, completion and error codes are all ignored.
 */
class VideoAdListener implements TapjoyVideoNotifier {
	private final UtilityStoreActivity activity;
	
	VideoAdListener(UtilityStoreActivity activity) {
		this.activity = activity;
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
