/*
 * A store button: a tap charges 600 coins through the store activity's tryBuy unless No ads is
 * already owned, then stores the flag, calls purchaseDone and logs the sale.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys No ads (no banner and no interstitials), paid with coins.
 */
class NoAdsBuyClickListener implements View.OnClickListener {
	private final UtilityStoreActivity activity;
	
	NoAdsBuyClickListener(UtilityStoreActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onClick(View view) {
		final PurchaseState purchases = activity.purchases;
		if (purchases == null) {
			return;
		}
		// A fixed price: unlike the combo, no sale discount is applied through discountedDuration.
		final long price = 600;
		if (activity.tryBuy(purchases.isAdsRemoved(), price)) {
			AdjustSettings.setNoAdsFlag(activity, true);
			activity.purchaseDone();
			StoreEventTracker.trackNoAdsPurchase(activity, price);
		}
	}
}
