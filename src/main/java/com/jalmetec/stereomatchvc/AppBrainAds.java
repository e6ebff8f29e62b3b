/*
 * Static wrappers around the AppBrain library, one call each: initialising it, showing an
 * interstitial, and the preload call that AdController.prefetchAppBrain relies on.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;

import com.appbrain.AppBrain;

public class AppBrainAds {

    public static void initAppBrain(final Activity activity) {
    	AppBrain.init(activity);
    }

    public static void showAppBrainAd(final Activity activity) {
    	AppBrain.getAds().showInterstitial(activity);
    }

    public static void preloadAppBrainAd(final Activity activity) {
    	AppBrain.getAds().b(activity);
    }
}
