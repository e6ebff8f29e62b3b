/*
 * Ad listener that AdBannerHelper.loadBannerAd attaches to the banner. When a load succeeds it
 * finds the AdView by the shared id and makes it visible, undoing hideBanner.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {
	private final Activity activity;
	

	BannerAdListener(final Activity _activity) {
		activity = _activity;
	}
	
	/**
     * Fired when an ad successfully loads; makes the banner visible
     */
	@Override
    public void onAdLoaded() {
        // The view is looked up again instead of held, so a banner already removed by removeBanner
        // is simply not found.
        final AdView adView = (AdView) activity.findViewById(AdBannerHelper.adViewId);
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }
}
