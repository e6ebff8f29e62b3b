package com.jalmetec.stereomatchvc;

import android.app.Activity;

/**
 * Each method casts the application to MyApplication and sends one event; they differ only in the
 * strings passed to b and c, with quantity as the number.
 */
public class StoreEventTracker {
	
	/**
	 * quantity is passed through as given, with no check on zero or negative values.
	 */
	public static void trackDailyReward(Activity activity, long quantity) {		
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Reward").c("Daily").a(quantity).a());		
	}
	
	public static void trackTapjoyEarned(Activity activity, long quantity) {		
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Earned").c("Tapjoy").a(quantity).a());		
	}
	
	public static void trackComboPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Buy").c("Combo").a(quantity).a());
	}
	
	public static void trackNoAdsPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Buy").c("NoAds").a(quantity).a());
	}
	
	public static void trackPlus5minPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Buy").c("Plus5min").a(quantity).a());
	}	
	
	public static void trackPlus1minPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.a(new com.google.android.gms.analytics.o().a("Store000936").b("Buy").c("Plus1min").a(quantity).a());
	}	


}
