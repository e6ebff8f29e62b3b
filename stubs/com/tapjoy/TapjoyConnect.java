// Stand-in for the Tapjoy SDK: only what this app calls. It never pays or earns by itself: the
// points total stays 0, and no full-screen ad is ready, unless a test's own call sets them.
package com.tapjoy;

import android.content.Context;

/**
 * One shared connection. requestTapjoyConnect marks it connected; until then getTapPoints reports
 * a failure. Points only change through setTapPoints, which a test calls.
 */
public class TapjoyConnect {
	/** videoError code when showFullScreenAd finds no ad. */
	public static final int VIDEO_ERROR_NO_AD = 1;

	private static TapjoyConnect instance = null;
	private static int pointTotal = 0;
	private static int pendingEarned = 0;
	private static boolean fullScreenAdReady = false;

	private boolean connected = false;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier = null;
	private TapjoyVideoNotifier videoNotifier = null;
	private int offersShown = 0;
	private int fullScreenAdsShown = 0;

	private TapjoyConnect() {
	}

	/**
	 * Never returns null; the instance is unconnected until requestTapjoyConnect.
	 */
	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	/**
	 * Empty ids leave the connection down, as a bad key would.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		TapjoyConnect tc = getTapjoyConnectInstance();
		if ((context != null) && (appId != null) && (appId.length() > 0) && (secretKey != null) && (secretKey.length() > 0)) {
			tc.connected = true;
		}
	}

	/**
	 * Test hook: the user's points total on the offer server. A rise is reported once through the
	 * earned-points notifier at the next getTapPoints; a drop cancels what was not yet reported.
	 */
	public static synchronized void setTapPoints(int total) {
		if (total > pointTotal) {
			pendingEarned += total - pointTotal;
		}
		else {
			pendingEarned = 0;
		}
		pointTotal = total;
	}

	/**
	 * Test hook: makes one full-screen ad ready, or withdraws it. A ready ad is reported to the
	 * video notifier while connected, now or when one is set.
	 */
	public static void setFullScreenAdReady(boolean ready) {
		synchronized (TapjoyConnect.class) {
			fullScreenAdReady = ready;
		}
		getTapjoyConnectInstance().reportReady();
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
		videoNotifier = notifier;
		reportReady();
	}

	private void reportReady() {
		TapjoyVideoNotifier notifier = videoNotifier;
		if (connected && fullScreenAdReady && (notifier != null)) {
			notifier.videoReady();
		}
	}

	/**
	 * Answers on the calling thread. Points earned since the last report go to the earned-points
	 * notifier first, if one is set; otherwise they stay pending.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		if (notifier == null) {
			return;
		}
		if (!connected) {
			notifier.getUpdatePointsFailed("not connected");
			return;
		}
		int earned = 0;
		int total;
		synchronized (TapjoyConnect.class) {
			if (earnedPointsNotifier != null) {
				earned = pendingEarned;
				pendingEarned = 0;
			}
			total = pointTotal;
		}
		if (earned > 0) {
			earnedPointsNotifier.earnedTapPoints(earned);
		}
		notifier.getUpdatePoints("points", total);
	}

	/**
	 * The offer wall; this stand-in only counts the openings (nothing is earned by opening it).
	 */
	public void showOffers() {
		if (connected) {
			offersShown++;
		}
	}

	/**
	 * Shows the ready ad once, telling the video notifier it started and completed; without a
	 * ready ad the notifier gets VIDEO_ERROR_NO_AD.
	 */
	public void showFullScreenAd() {
		boolean show;
		synchronized (TapjoyConnect.class) {
			show = connected && fullScreenAdReady;
			if (show) {
				fullScreenAdReady = false;
			}
		}
		if (show) {
			fullScreenAdsShown++;
			if (videoNotifier != null) {
				videoNotifier.videoStart();
				videoNotifier.videoComplete();
			}
		}
		else if (videoNotifier != null) {
			videoNotifier.videoError(VIDEO_ERROR_NO_AD);
		}
	}

	public int getOffersShownCount() {
		return offersShown;
	}

	public int getFullScreenAdsShownCount() {
		return fullScreenAdsShown;
	}
}
