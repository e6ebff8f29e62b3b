package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

/**
 * Buys No ads: no banner and no interstitials. Paid with coins through trySpend; the flag is set
 * only after the spend succeeded, and the spent total is saved at once so the flag never outlives
 * its payment.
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
		if (purchases.isAdsRemoved()) {
			Toast.makeText(activity, "Already bought", Toast.LENGTH_SHORT).show();
			return;
		}
		final long price = 600;
		if (!activity.trySpend(price)) {
			Toast.makeText(activity, "Not enough coins !\n\nComplete an offer to earn more.", Toast.LENGTH_LONG).show();
			return;
		}
		AdjustSettings.setNoAdsFlag(activity, true);
		// Reload before saveState, which writes the held purchases back over the prefs.
		purchases.loadFromPrefs(activity);
		activity.saveState();
		activity.refreshPrices();
		
		StoreEventTracker.trackNoAdsPurchase(activity, price);
		return;
	}
}
