package com.jalmetec.stereomatchvc;

import android.widget.Toast;

import com.tapjoy.TapjoyEarnedPointsNotifier;

/**
 * Must run on the UI thread because it shows a Toast. It then hands the same points value to
 * setStoredCoins. The instance made by TapjoyHelper is the earned-points notifier: it posts one
 * toast instance per report.
 */
class EarnedPointsToast implements Runnable, TapjoyEarnedPointsNotifier {
	final EarnedPointsToast host;
	private final UtilityStoreActivity activity;
	private final int points;
	
	EarnedPointsToast(UtilityStoreActivity inActivity) {
		this(null, inActivity, 0);
	}
	
	EarnedPointsToast(EarnedPointsToast inHost, UtilityStoreActivity inActivity, int inPoints) {
		host = inHost;
		activity = inActivity;
		points = inPoints;
	}
	
	@Override
	public void earnedTapPoints(int amount) {
		activity.runOnUiThread(new EarnedPointsToast(this, activity, amount));
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, "Congratulations !\n\nYou have earned " + String.valueOf(points), Toast.LENGTH_LONG).show();
		UtilityStoreActivity.setStoredCoins(activity, points);
	}
}
