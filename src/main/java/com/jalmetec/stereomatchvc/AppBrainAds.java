package com.jalmetec.stereomatchvc;

import android.app.Activity;

import com.appbrain.e_2;

/**
 * Thin static wrappers around the AppBrain SDK calls.
 */
public class AppBrainAds {

    public static void initAppBrain(final Activity activity) {
    	e_2.a(activity);
    }

    public static void showAppBrainAd(final Activity activity) {
    	e_2.a().c(activity);
    }

    public static void preloadAppBrainAd(final Activity activity) {
    	e_2.a().b(activity);
    }
}
