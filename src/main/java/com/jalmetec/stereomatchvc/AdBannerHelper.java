/*
 * Static helpers that drive one banner AdView, looked up by id in the given activity on each call
 * instead of being held. removeBanner takes a placeholder button and the AdView out of the primary
 * RelativeLayout. hideBanner starts an ad load and hides the view, and BannerAdListener makes the
 * view visible again once that load succeeds. Every view lookup is null-checked, so a layout
 * without these views is left alone.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdBannerHelper {
    private static final int dummyBannerId = IdRes.imageButton_dummybannerad;
    private static final int primaryLayoutId = IdRes.primary_layout;
    /**
     * Package-visible so BannerAdListener can find the same AdView after a load completes.
     */
    static final int adViewId = IdRes.adView;
    /**
     * Same id as primaryLayoutId; removeBanner uses it when detaching the AdView.
     */
    private static final int primaryLayoutIdCopy = IdRes.primary_layout;
    
    /**
     * Two independent halves: the placeholder button is removed if present, then the AdView is
     * handled. A missing button does not stop the AdView from being torn down.
     */
    public static void removeBanner(final Activity act) {
		final ImageButton button = (ImageButton) act.findViewById(AdBannerHelper.dummyBannerId);
		if (button != null) {
		final RelativeLayout layout = (RelativeLayout) act.findViewById(primaryLayoutId);
	    	if (layout != null) {
	    		layout.removeView(button);
	    	}
		}
		final AdView adView = (AdView) act.findViewById(adViewId);
	    if (adView != null) {
	    	try {
	        	adView.pause();
	    	} catch(Exception e) {
	    		// Ignore pause() exceptions
	    	}
	    	// The AdView is detached between pause and destroy, so it is out of the layout before
	    	// destroy runs.
	    	final RelativeLayout layout = (RelativeLayout) act.findViewById(primaryLayoutIdCopy);
	    	if (layout != null) {
	    		layout.removeView(adView);
	    	}
	    	try {
	    		adView.destroy();
	    	} catch(Exception e) {
	    		// Ignore destroy errors
	    	}
	    }
    }
    
    public static void initBanner(final Activity act)
    {
   
    }
    
    public static void hideBanner(final Activity act)
    {
	    final AdView adView = (AdView) act.findViewById(adViewId);
	    if (adView != null) {
	    	// The load starts before the view is hidden. When it succeeds, BannerAdListener sets
	    	// the view VISIBLE, so the banner stays hidden only until the next ad loads.
	    	loadBannerAd(act);
	    	adView.setVisibility(View.GONE);
	    }
    }

	/**
	 * resumeBanner, pauseBanner and destroyBanner forward the activity's lifecycle to the AdView
	 * when it exists.
	 */
	public static void resumeBanner(final Activity activity) {
	    final AdView adView = (AdView) activity.findViewById(adViewId);
	    if (adView != null) {
	    	adView.resume();
	    }
	}

	public static void pauseBanner(final Activity activity) {
		final AdView adView = (AdView) activity.findViewById(adViewId);
    if (adView != null) {
    	adView.pause();
    }
	}

	public static void destroyBanner(final Activity activity) {
		final AdView adView = (AdView) activity.findViewById(adViewId);
    if (adView != null) {
        adView.destroy();
    }
	}
	
    /**
     * Builds a default AdRequest with no extra settings and loads it. If loadAd throws
     * IllegalStateException, the method returns before the listener is attached, so nothing will
     * make the banner visible for that attempt.
     */
    private static void loadBannerAd(final Activity activity) {
        final AdView adView = (AdView) activity.findViewById(adViewId);
        if (adView != null) {
	        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	        final AdRequest adRequest = adRequestBuilder.build();
	        if (adRequest != null)
	        {   
		        try {
					adView.loadAd(adRequest);
		        } catch (IllegalStateException e) {
		        	return;
		        }
		        // Register a listener for onAdLoaded, so we know when to make the banner viewable
		        adView.setAdListener(new BannerAdListener(activity));
	        }
        }
    }
}
