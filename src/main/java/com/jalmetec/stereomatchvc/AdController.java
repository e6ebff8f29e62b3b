/*
 * Decides when an interstitial is shown and from which provider. The caller invokes
 * tryShowInterstitial at each chance. It counts down launches, enforces adIntervalMs between
 * shows, tries the in-app dummy interstitial first and otherwise shows whatever currentProvider
 * has pending. Each attempt that passes those gates ends in prefetchNext, which picks the next
 * provider at random, weighted by percentages from FlagStore, and starts preparing its ad. The
 * per-provider shown flags stop a second preparation until that provider's ad is shown. All state
 * is plain instance fields with no locking.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

public class AdController {
    /**
     * Static and not final, so one value is shared by every controller: 10 * 60 * 1000 = 600,000
     * ms.
     */
    static long adIntervalMs = 10 * 60 * 1000; // ten minutes between ads
	
    private InterstitialAdManager interstitialManager = null;
    private boolean enabled = false;
    /**
     * Count of enabled tryShowInterstitial calls that return false before showing is considered.
     * Starting from 5 it goes 4, 3, 2, 1, 0 over five calls, so the sixth call is the first that
     * can show.
     */
    private int launchesUntilAd = 5;
    /**
     * Starts at 0, so the interval gate passes on the first eligible call, since now is far beyond
     * 0 + adIntervalMs.
     */
    private long lastShownTime = 0;
	private AdProvider currentProvider = AdProvider.NONE;
	/**
	 * Time of the last provider pick; prefetchNext compares it with its 15-second throttle.
	 */
	private long lastCheckTime = 0;
	private boolean leadboltShown = false;
	private boolean appBrainShown = false;
	private boolean admobShown = false;
	private long lastUpdateTime = 0;

    public void onStop() {
        onDestroy();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onDestroy() {
    }

    /**
     * Enabling at construction creates the InterstitialAdManager right away.
     */
    public AdController(final Activity activity) {
        enable(activity);
    }

    private static AdProvider pickProvider(final Context context) {
		int leadboltPercent = FlagStore.getLeadboltPercent(context);
		int appBrainPercent = FlagStore.getAppBrainPercent(context);
		int admobPercent = FlagStore.getAdmobInterstitialPercent(context);

    	// sanity checks
    	leadboltPercent = (leadboltPercent < 0) ? 0 : leadboltPercent;
    	leadboltPercent = (leadboltPercent > 100) ? 100 : leadboltPercent;
    	appBrainPercent = (appBrainPercent < 0) ? 0 : appBrainPercent;
    	appBrainPercent = (appBrainPercent > 100) ? 100 : appBrainPercent;
    	admobPercent = (admobPercent < 0) ? 0 : admobPercent;

    	AdProvider chosenProvider = AdProvider.NONE;

        // Weights are relative and form consecutive ranges. With leadbolt 20, appBrain 30 and
        // admob 50, the thresholds are 20 and 50 and maxsel is 100. A draw in [0,20) picks
        // LEADBOLT, [20,50) picks APPBRAIN and [50,100) picks ADMOBINTERSTITIAL. With 10, 10 and
        // 0, maxsel is 20 and each of the first two gets half.
        float selector = 0;
        selector += leadboltPercent;
        float threshold0 = selector;
        selector += appBrainPercent;
        float threshold1 = selector;
        // The admob weight gets its upper clamp here instead of in the checks above, giving all
        // three the same 0..100 range.
        selector += (admobPercent <= 100) ? admobPercent : 100;
        float maxsel = selector;
        selector = (new Random().nextFloat()) * maxsel;
        if (selector < threshold0) {
        	chosenProvider = AdProvider.LEADBOLT;
        } else if (selector < threshold1) {
        	chosenProvider = AdProvider.APPBRAIN;
        } else if (selector < maxsel) {
    		chosenProvider = AdProvider.ADMOBINTERSTITIAL;
        }
        	
    	return chosenProvider;
    }

	public static void preloadAdMob() {
        InterstitialAdManager.warmUp();
	}

	public static void preloadAdMobFor(Activity activity) {
        InterstitialAdManager.warmUpFor(activity);
	}

	public static void prepare(Activity activity) {
	}

	public static void release(Activity activity) {
	}

    /**
     * Lazily creates one manager per controller; later calls return the same instance.
     */
    private InterstitialAdManager getAdManager(final Activity activity) {
        if (interstitialManager == null) {
        	interstitialManager = new InterstitialAdManager(activity);
        }
        return interstitialManager;
    }

    /**
     * Does nothing while disabled. Re-picking is throttled: with nothing pending it picks at once,
     * but an unshown pick is kept for 15 seconds. For example, after an ADMOB pick at t=0, a call
     * at t=10s returns and a call at t=16s discards it and picks again.
     */
    private void prefetchNext(final Activity activity) {
    	if (!enabled) {
    		return;
    	}
    		
    	final long updatePeriodMillis = 15 * 1000;
    	final long currentTime = System.currentTimeMillis();
    	if (currentProvider == AdProvider.NONE) {
    		// nothing pending
    	} else if (currentTime < (lastCheckTime + updatePeriodMillis)) {
    		return;
    	} else {
        	currentProvider = AdProvider.NONE; // purge unshown ads
    	}
    	currentProvider = pickProvider(activity);
    	lastCheckTime = currentTime;
    	// Only LEADBOLT and ADMOBINTERSTITIAL start preparation work here; for APPBRAIN only the
    	// flag is set.
    	if (currentProvider == AdProvider.LEADBOLT) {
	    	if (!leadboltShown) {
	    		AppWallHelper.showAppWall(activity);
	        	leadboltShown = true;
	    	}
    	} else if (currentProvider == AdProvider.APPBRAIN) {
	    	if (!appBrainShown) {
	        	appBrainShown = true;
	    	}
    	} else if (currentProvider == AdProvider.ADMOBINTERSTITIAL) {
	    	if (!admobShown) {
		    	if (interstitialManager != null) {
		            interstitialManager.requestAd(activity);
		        }
	            admobShown = true;
	    	}
    	}    	
    }
    
    /**
     * Returns true, after opening the dummy interstitial layout, only when PurchaseState reports
     * no purchase. The provider branches in tryShowInterstitial run only when this returns false.
     */
    private static boolean showDummyInterstitial(final Activity activity) {
    	boolean ret = false;
        if (PurchaseState.isNoAdsPurchased(activity)) {
        	// purchased: no dummy interstitial
        } else {
	        HelpLauncher.showHelp(activity, LayoutRes.activity_help_view_flipper_dummyinterstitial);
	        ret = true;
        }
        return ret;
    }
    
    /**
     * Restores the countdown so five more enabled calls pass before an ad can show.
     */
    public void resetLaunchCount() {
        launchesUntilAd = 5;
    }
    
    /**
     * Returns true when an ad was shown or counted as shown. The gates are checked in order:
     * enabled, launch countdown, then interval. Only a call past all three attempts a show and
     * calls prefetchNext. Because only prefetchNext sets currentProvider, the first eligible call
     * with the dummy skipped finds NONE, shows nothing and makes the first pick.
     */
    public boolean tryShowInterstitial(final Activity activity) {
    	boolean ret = false;
    	final long now = System.currentTimeMillis();
        if (!enabled) {
        	// do nothing
        } else if (launchesUntilAd > 0) {
            launchesUntilAd--;
        } else if (now < lastShownTime + adIntervalMs) {
    		// do nothing
    	} else {        
            if (showDummyInterstitial(activity)) {
            	ret = true;
        	} else if (currentProvider == AdProvider.LEADBOLT) {
            	if (AppWallHelper.tryShowAppWall(activity)) {
            		ret = true;
    	        	leadboltShown = false;
            	}
        	} else if (currentProvider == AdProvider.APPBRAIN) {
	            AppBrainAds.showAppBrainAd(activity);
	            ret = true;
	        	appBrainShown = false;
        	} else if (currentProvider == AdProvider.ADMOBINTERSTITIAL) {
        		// With no manager, the ADMOB case is treated as shown, which starts the interval.
        		if (interstitialManager == null) {
        			ret = true;
        		} else {
        			ret = interstitialManager.showIfLoaded(activity, true);
        		}
        		if (ret) {
        			admobShown = false;
        		}
        	} else { // error condition
        		currentProvider = AdProvider.NONE;
        	}
            // A show records the time for the interval gate and clears the pending provider, so
            // the next prefetchNext picks immediately instead of waiting out the 15 seconds.
            if (ret) {
            	lastShownTime = now;
	        	currentProvider = AdProvider.NONE; // show only once
            }
    		prefetchNext(activity);
    	}
        return ret;
    }
    
	/**
	 * Returns true whenever the controller is enabled, meaning the preload was requested, not that
	 * it finished.
	 */
	public boolean prefetchAppBrain(Activity activity) {
		boolean ret = false;
        if (!enabled) {
        	// do nothing
        } else {        	
            AppBrainAds.preloadAppBrainAd(activity);
            ret = true;
        }
		return ret;
	}

    /**
     * Repeat calls do nothing. The manager is created before the flag is set.
     */
    public void enable(final Activity activity)
    {
    	if (!enabled) {
    		getAdManager(activity);
            enabled = true;
    	}
    }
}
