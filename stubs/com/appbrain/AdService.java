// Stand-in for the AppBrain SDK's AdService, the ads object that AppBrain.getAds() returns.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public interface AdService {
	/**
	 * The call AppBrainAds.preloadAppBrainAd makes before an interstitial is due. Its public name
	 * is not known here, so it keeps its short one.
	 */
	void b(Activity activity);

	void showInterstitial(Context context);
}
