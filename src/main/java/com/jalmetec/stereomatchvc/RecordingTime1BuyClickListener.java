/*
 * A store button: a tap charges 300 coins through tryBuy unless the extra minute is owned, then
 * stores the 60 s flag, calls purchaseDone and logs the sale.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys +1 min of recording time, paid with coins.
 */
class RecordingTime1BuyClickListener implements View.OnClickListener {
	private final UtilityStoreActivity activity;
	
	RecordingTime1BuyClickListener(UtilityStoreActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onClick(View view) {
		final PurchaseState purchases = activity.purchases;
		if (purchases == null) {
			return;
		}
		// A fixed price, with no sale discount applied.
		final long price = 300;
		if (activity.tryBuy(purchases.isExtraMinuteBought(), price)) {
			AdjustSettings.setMoreRecording60Sec(activity, true);
			activity.purchaseDone();
			StoreEventTracker.trackPlus1minPurchase(activity, price);
		}
	}
}
