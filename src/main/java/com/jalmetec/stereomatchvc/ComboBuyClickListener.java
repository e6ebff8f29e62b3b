package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

/**
 * Buys No ads and +5 min together, at the sale price when a sale is on. Paid with coins through
 * trySpend; the flags are set only after the spend succeeded, and the spent total is saved at once
 * so the flags never outlive their payment.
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
		if (purchases.isAdsRemoved() && purchases.isRecordingExtended()) {
			Toast.makeText(activity, "Already bought", Toast.LENGTH_SHORT).show();
			return;
		}
		final long price = purchases.discountedDuration(activity, 700);
		if (!activity.trySpend(price)) {
			Toast.makeText(activity, "Not enough coins !\n\nComplete an offer to earn more.", Toast.LENGTH_LONG).show();
			return;
		}
		AdjustSettings.setNoAdsFlag(activity, true);
		AdjustSettings.setMoreRecording300Sec(activity, true);
		// Reload before saveState, which writes the held purchases back over the prefs.
		purchases.loadFromPrefs(activity);
		activity.saveState();
		activity.refreshPrices();
		
		StoreEventTracker.trackComboPurchase(activity, price);
		return;
	}
}
