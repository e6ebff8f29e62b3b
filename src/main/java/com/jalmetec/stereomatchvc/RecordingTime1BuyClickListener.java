package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

/**
 * Buys +1 min of recording time. Paid with coins through trySpend; the flag is set only after the
 * spend succeeded, and the spent total is saved at once so the flag never outlives its payment.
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
		if (purchases.isExtraMinuteBought()) {
			Toast.makeText(activity, "Already bought", Toast.LENGTH_SHORT).show();
			return;
		}
		final long price = 300;
		if (!activity.trySpend(price)) {
			Toast.makeText(activity, "Not enough coins !\n\nComplete an offer to earn more.", Toast.LENGTH_LONG).show();
			return;
		}
		AdjustSettings.setMoreRecording60Sec(activity, true);
		// Reload before saveState, which writes the held purchases back over the prefs.
		purchases.loadFromPrefs(activity);
		activity.saveState();
		activity.refreshPrices();
		
		StoreEventTracker.trackPlus1minPurchase(activity, price);
		return;
	}
}
