package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;

/**
 * The bought features (no ads, +300 s and +60 s of recording time), kept in the encoded settings
 * of AdjustSettings, and the sale switches that set the combo price.
 */
public class PurchaseState {
	/**
	 * Process-wide copy of the stored flags, filled by loadPurchases; a new instance starts from
	 * it.
	 */
	private static boolean storedNoAds = false;
	private static boolean storedMore300Sec = false;
	private static boolean storedMore60Sec = false;
	
	private boolean noAds = false;
	private boolean more300Sec = false;
	private boolean more60Sec = false;
	
	PurchaseState(Activity activity) {
		noAds = storedNoAds;
		more300Sec = storedMore300Sec;
		more60Sec = storedMore60Sec;
	}
	
	/**
	 * Reads the stored flags into the process-wide copy. Unset flags read as false.
	 */
	static void loadPurchases(Context context) {
		storedNoAds = AdjustSettings.getNoAdsFlag(context, false);
		storedMore300Sec = AdjustSettings.getMoreRecording300Sec(context, false);
		storedMore60Sec = AdjustSettings.getMoreRecording60Sec(context, false);
	}
	
	/**
	 * The no-ads purchase as stored right now, for callers that hold no instance.
	 */
	static boolean isNoAdsPurchased(Context context) {
		return AdjustSettings.getNoAdsFlag(context, false);
	}
	
	/**
	 * Replaces this instance's flags with the stored ones.
	 */
	void loadFromPrefs(Context context) {
		noAds = AdjustSettings.getNoAdsFlag(context, false);
		more300Sec = AdjustSettings.getMoreRecording300Sec(context, false);
		more60Sec = AdjustSettings.getMoreRecording60Sec(context, false);
		storedNoAds = noAds;
		storedMore300Sec = more300Sec;
		storedMore60Sec = more60Sec;
	}
	
	/**
	 * Writes only the flags that are set: a purchase is never taken back, so a save from an
	 * instance loaded before a purchase does not clear the stored flag.
	 */
	void savePurchases(Context context) {
		if (noAds) {
			AdjustSettings.setNoAdsFlag(context, true);
			storedNoAds = true;
		}
		if (more300Sec) {
			AdjustSettings.setMoreRecording300Sec(context, true);
			storedMore300Sec = true;
		}
		if (more60Sec) {
			AdjustSettings.setMoreRecording60Sec(context, true);
			storedMore60Sec = true;
		}
	}
	
	/**
	 * Drops this instance's flags; the stored ones are left as they are.
	 */
	void clearState() {
		noAds = false;
		more300Sec = false;
		more60Sec = false;
	}
	
	boolean isAdsRemoved() {
		return noAds;
	}
	
	boolean isRecordingExtended() {
		return more300Sec;
	}
	
	boolean isExtraMinuteBought() {
		return more60Sec;
	}
	
	/**
	 * The 25 % sale switch of the remote settings.
	 */
	boolean isFullscreenRemoved(Context context) {
		return FlagStore.getSale25Enabled(context, false);
	}
	
	/**
	 * The 50 % sale switch of the remote settings.
	 */
	boolean isBannerRemoved(Context context) {
		return FlagStore.getSale50Enabled(context, false);
	}
	
	/**
	 * price less the running sale: 25 % off (700 gives 525), else 50 % off (700 gives 350), else
	 * unchanged. The 25 % sale is checked first, as in the store's titles.
	 */
	long discountedDuration(Context context, long price) {
		if (isFullscreenRemoved(context)) {
			return price - (price / 4);
		}
		else if (isBannerRemoved(context)) {
			return price - (price / 2);
		}
		return price;
	}
}
