// Stand-in for the Google Mobile Ads SDK's InterstitialAd: shows nothing and never pays.
// loadAd marks it loaded at once and calls onAdLoaded (onAdFailedToLoad while offline); show()
// counts the show, clears the loaded state and calls onAdOpened then onAdClosed. Tests can read
// loadCount and showCount.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId = null;
	private AdListener listener = null;
	private boolean loaded = false;
	public int loadCount = 0;
	public int showCount = 0;
	/** Set only by a test: every load then fails as with no network. */
	public static boolean offline = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** The id can be set only once; a second call throws IllegalStateException. */
	public void setAdUnitId(String id) {
		if (adUnitId != null) {
			throw new IllegalStateException("The ad unit ID can only be set once.");
		}
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Throws IllegalStateException when no ad unit id was set. */
	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
		}
		loadCount++;
		if (offline) {
			if (listener != null) {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
			return;
		}
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		showCount++;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
