package com.jalmetec.stereomatchvc;

import com.tapjoy.TapjoyConnect;

/**
 * Joins the store screen to the offer service: connect once in onCreate, attach the listeners and
 * ask for the points total on every resume, detach them on pause so no callback reaches a paused
 * screen.
 */
class TapjoyHelper {
	// placeholders, like the app wall's section ids
	private static final String APP_ID = "YOUR_TAPJOY_APP_ID";
	private static final String SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
	
	static void initTapjoy(UtilityStoreActivity activity) {
		// The application context outlives the store screen.
		TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), APP_ID, SECRET_KEY);
	}
	
	static void pauseTapjoy(UtilityStoreActivity activity) {
		TapjoyConnect tc = TapjoyConnect.getTapjoyConnectInstance();
		tc.setEarnedPointsNotifier(null);
		tc.setVideoNotifier(null);
	}
	
	/**
	 * The points total comes back through PointsListener, which hands it to awardCoins.
	 */
	static void resumeTapjoy(UtilityStoreActivity activity) {
		TapjoyConnect tc = TapjoyConnect.getTapjoyConnectInstance();
		tc.setEarnedPointsNotifier(new EarnedPointsToast(activity));
		tc.setVideoNotifier(new VideoAdListener(activity));
		tc.getTapPoints(new PointsListener(activity));
	}
}
