/*
 * Runs on the UI thread after PointsListener posts it and passes the reported point total to
 * UtilityStoreActivity.awardCoins for that activity.
 */
package com.jalmetec.stereomatchvc;

class PointsUpdateRunnable implements Runnable{
	final PointsListener notifier;
	private final UtilityStoreActivity activity;
	private final int points;
	
	PointsUpdateRunnable(PointsListener inNotifier, UtilityStoreActivity activity, int inPoints) {
		notifier = inNotifier;
		this.activity = activity;
		points = inPoints;
	}
	
	@Override
	public void run() {
		UtilityStoreActivity.awardCoins(activity, points);
	}
}
