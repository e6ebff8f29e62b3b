/*
 * Tracks, with two static flags, whether a full-screen ad from the offer service is ready;
 * VideoAdListener calls onAdReady, and showAdIfAvailable shows the ad. adReady is cleared before
 * the show call, so each ready notice leads to at most one show.
 */
package com.jalmetec.stereomatchvc;

import android.util.Log;

import com.tapjoy.TapjoyConnect;

public class FullScreenAdManager {
	private static boolean initialized = false;
	private static boolean adReady = false;
	
	public static boolean isAdAvailable() {
		if (!initialized) return false;
		return adReady;
	}
	
	/**
	 * Told by VideoAdListener when the offer service has a full-screen ad ready.
	 */
	static void onAdReady() {
		initialized = true;
		adReady = true;
	}
	
	public static void showAdIfAvailable() {
		if (!initialized) return;
		if (!adReady) {
			Log.d("UtilityTapjoyFullScreenAd", "not have ad to show");
		}
		else {
			Log.d("UtilityTapjoyFullScreenAd", "DO have ad to show - showing it");
			adReady = false;
			TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
		}
	}
}
