package com.jalmetec.stereomatchvc;

import android.app.Activity;

/**
 * Timed full-screen ad (FullScreenAdManager), at most one every AdController.adIntervalMs.
 */
public class AdTimingHelper {
	/**
	 * 0 until the first ad is shown, so the first ready ad is due at once.
	 */
	private static long lastShownTime = 0;
	
	/**
	 * Due when no-ads is not bought, the interval since the last shown ad has passed and an ad is
	 * ready. With checkOnly true this only reports whether it is due; with false it also shows it
	 * and restarts the interval. Returns false when not due.
	 */
	public static boolean showAdIfDue(Activity activity, boolean checkOnly) {
		final long now = System.currentTimeMillis();
		if (PurchaseState.isNoAdsPurchased(activity)) {
			return false;
		}
		if (now < lastShownTime + AdController.adIntervalMs) {
			return false;
		}
		if (!FullScreenAdManager.isAdAvailable()) {
			return false;
		}
		if (!checkOnly) {
			FullScreenAdManager.showAdIfAvailable();
			lastShownTime = now;
		}
		return true;
	}
}
