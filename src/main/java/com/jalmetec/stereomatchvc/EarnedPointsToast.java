package com.jalmetec.stereomatchvc;

import android.widget.Toast;

/**
 * Must run on the UI thread because it shows a Toast. It then hands the same points value to
 * setStoredCoins.
 */
class EarnedPointsToast implements Runnable {
	final EarnedPointsNotifier host;
	private final UtilityStoreActivity activity;
	private final int points;
	
	EarnedPointsToast(EarnedPointsNotifier inHost, UtilityStoreActivity inActivity, int inPoints) {
		host = inHost;
		activity = inActivity;
		points = inPoints;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, "Congratulations !\n\nYou have earned " + String.valueOf(points), Toast.LENGTH_LONG).show();
		UtilityStoreActivity.setStoredCoins(activity, points);
	}
}
