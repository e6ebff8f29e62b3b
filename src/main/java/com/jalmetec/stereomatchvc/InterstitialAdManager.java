package com.jalmetec.stereomatchvc;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
	/**
	 * Every offset is 4, the length of the padding strings. Only startOffsetTwo and endOffsetTwo
	 * are read.
	 */
	private static final int startOffsetOne = "3824".length();
	private static final int endOffsetOne = "3130".length();
	private static final int startOffsetTwo = "3824".length();
	private static final int endOffsetTwo = "3130".length();
	private static final int startOffsetThree = "3824".length();
	private static final int endOffsetThree = "3130".length();
	
    private InterstitialAd interstitial = null;
    private boolean adRequested = false;

    /**
     * Strips 4 characters from each end, so "3824" + id + "3130" yields id. A string shorter than
     * 8 characters makes substring throw, and "0" is returned instead.
     */
    private static String extractAdUnitId(final Activity activity, final String build) {
    	String s = "0";
    	try {
    	s = build.substring(startOffsetTwo, build.length() - endOffsetTwo);
    	} catch (IndexOutOfBoundsException e)
    	{
    		
    	}
    	return s;
    }

    public static void warmUp(){
    	
    }
    
    public static void warmUpFor(Activity activity){
    	
    }

    /**
     * Is an ad loaded and ready to be displayed?
     */
    private boolean isAdLoaded() {
        return (interstitial == null) ? false : interstitial.isLoaded();
    }

    /**
     * Show the ad if one is loaded
     */
    private void showAd() {
        if ((interstitial != null) && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void loadInterstitial(final Activity activity) {
    	// ad unit id, padded at both ends
    	final String build = "3824ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX3130";
    	
        // The InterstitialAd is created only once per manager. An IllegalStateException from
        // setAdUnitId is ignored.
        if (interstitial == null) {
            interstitial = new InterstitialAd(activity);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Nothing is pending after a failed load, so the next requestAd asks again.
                    adRequested = false;
                }
            });
            try {
                interstitial.setAdUnitId(extractAdUnitId(activity, build));
            } catch (IllegalStateException e) {
            }
        }
    }
    
    
    private void buildAndRequest() {
        if (interstitial != null) {
	        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	        final AdRequest adRequest = adRequestBuilder.build();
	        if (adRequest != null)
	        {   
		        try {
		        	interstitial.loadAd(adRequest);
		        } catch (IllegalStateException e) {
		        	adRequested = false;
		        }     		
	        }
        }	
    }

    private void reloadAd() {
        buildAndRequest();
    }

    /**
     * Returns true only when showAd() was called. If no ad is loaded and reloadAfterShow is set,
     * it requests one, unless a request is already pending.
     */
    public boolean showIfLoaded(final Activity activity, final boolean reloadAfterShow) {
        boolean shown = false;
        if (interstitial != null) {
            if (!isAdLoaded()) {
                // Load the next ad only if an ad hasn't already been requested
                if (reloadAfterShow && !adRequested) {
                    requestAd(activity);
                }
            } else {
                showAd();
                // Clearing the flag after showing lets the next requestAd issue a new request.
                adRequested = false;
                shown = true;
            }
        }
        return shown;
    }

    /**
     * showIfLoaded clears adRequested after showing, and a failed load clears it, so at most one
     * request is outstanding.
     */
    public boolean requestAd(final Activity activity) {
        boolean requested = false;
        if (!adRequested && (interstitial != null)) {
            // Request a new ad if one has not already been requested. The flag is set first, so
            // a load that fails at once clears it.
            adRequested = true;
            reloadAd();
            requested = true;
        }
        return requested;
    }

    /**
     * Creates the ad object but requests nothing. requestAd must be called to load an ad.
     */
    public InterstitialAdManager(final Activity activity) {
        loadInterstitial(activity);
    }
}
