package com.jalmetec.stereomatchvc;

import android.view.View;

import com.tapjoy.TapjoyConnect;

/**
 * Opens the offer wall. Coins earned there come back as a new points total on the next resume.
 */
class CompleteOfferClickListener implements View.OnClickListener {
	private final UtilityStoreActivity activity;
	
	CompleteOfferClickListener(UtilityStoreActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onClick(View view) {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		return;
	}
}
