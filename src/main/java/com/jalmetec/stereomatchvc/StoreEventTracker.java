/*
 * Reports rewards, earnings and purchases to Google Analytics as events under one shared category
 * string. Calls need an activity whose application is a MyApplication, or the cast throws
 * ClassCastException.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Each method casts the application to MyApplication and sends one event; they differ only in the
 * strings passed to setAction and setLabel, with quantity as the value.
 */
public class StoreEventTracker {
	
	/**
	 * The daily reward is the only event with the action Reward.
	 */
	public static void trackDailyReward(Activity activity, long quantity) {		
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Reward").setLabel("Daily").setValue(quantity).build());		
	}
	
	/**
	 * Earned events get their own action, apart from rewards and purchases.
	 */
	public static void trackTapjoyEarned(Activity activity, long quantity) {		
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Earned").setLabel("Tapjoy").setValue(quantity).build());		
	}
	
	/**
	 * All four purchase methods share the action Buy and differ only in the label.
	 */
	public static void trackComboPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Buy").setLabel("Combo").setValue(quantity).build());
	}
	
	public static void trackNoAdsPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Buy").setLabel("NoAds").setValue(quantity).build());
	}
	
	public static void trackPlus5minPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Buy").setLabel("Plus5min").setValue(quantity).build());
	}	
	
	public static void trackPlus1minPurchase(Activity activity, long quantity) {
		((MyApplication)activity.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Store000936").setAction("Buy").setLabel("Plus1min").setValue(quantity).build());
	}	


}
