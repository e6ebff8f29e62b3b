/*
 * Receives point totals from the offer service and posts each one as a PointsUpdateRunnable to the
 * activity's UI thread; the currency name and the failure callback are ignored.
 */
package com.jalmetec.stereomatchvc;

import com.tapjoy.TapjoyNotifier;

class PointsListener implements TapjoyNotifier {
	private final UtilityStoreActivity activity;
	
	PointsListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		activity.runOnUiThread(new PointsUpdateRunnable(this, activity, pointTotal));
		return;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		return;
	}
}
