package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys No ads and +5 min together, at the sale price when a sale is on, paid with coins.
 */
class ComboBuyClickListener implements View.OnClickListener {
	private final UtilityStoreActivity activity;
	
	ComboBuyClickListener(UtilityStoreActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onClick(View view) {
		final PurchaseState purchases = activity.purchases;
		if (purchases == null) {
			return;
		}
		final long price = purchases.discountedDuration(activity, 700);
		if (activity.tryBuy(purchases.isAdsRemoved() && purchases.isRecordingExtended(), price)) {
			AdjustSettings.setNoAdsFlag(activity, true);
			AdjustSettings.setMoreRecording300Sec(activity, true);
			activity.purchaseDone();
			StoreEventTracker.trackComboPurchase(activity, price);
		}
	}
}
