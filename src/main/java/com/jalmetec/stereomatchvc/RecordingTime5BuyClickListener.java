/*
 * A store button: a tap charges 400 coins through tryBuy unless +5 min is owned, then stores the
 * 300 s flag, calls purchaseDone and logs the sale.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys +5 min of recording time, paid with coins.
 */
class RecordingTime5BuyClickListener implements View.OnClickListener {
	private final UtilityStoreActivity activity;
	
	RecordingTime5BuyClickListener(UtilityStoreActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onClick(View view) {
		final PurchaseState purchases = activity.purchases;
		if (purchases == null) {
			return;
		}
		final long price = 400;
		// This also reads as owned after the combo, which sets the same 300 s flag.
		if (activity.tryBuy(purchases.isRecordingExtended(), price)) {
			AdjustSettings.setMoreRecording300Sec(activity, true);
			activity.purchaseDone();
			StoreEventTracker.trackPlus5minPurchase(activity, price);
		}
	}
}
