package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

/**
 * Buys +5 min of recording time. Paid with coins through trySpend; the flag is set only after the
 * spend succeeded, and the spent total is saved at once so the flag never outlives its payment.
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
		if (purchases.isRecordingExtended()) {
			Toast.makeText(activity, "Already bought", Toast.LENGTH_SHORT).show();
			return;
		}
		final long price = 400;
		if (!activity.trySpend(price)) {
			Toast.makeText(activity, "Not enough coins !\n\nComplete an offer to earn more.", Toast.LENGTH_LONG).show();
			return;
		}
		AdjustSettings.setMoreRecording300Sec(activity, true);
		// Reload before saveState, which writes the held purchases back over the prefs.
		purchases.loadFromPrefs(activity);
		activity.saveState();
		activity.refreshPrices();
		
		StoreEventTracker.trackPlus5minPurchase(activity, price);
		return;
	}
}
